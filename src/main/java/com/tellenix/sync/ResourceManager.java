/*
 * Installs and refreshes a local resource bundle, a zip holding a version XML, chapter info,
 * database files and pictures, under the product path kept in EverStarApplication. Installation
 * copies the asset zip to productPath, unzips it into the Resource subfolder, points the data path
 * at a .db file found there, rebuilds database tables, calls deleteOldResources, records the
 * install time and writes a .nomedia marker. Update checks compare the version in the local XML
 * with the server's and download a new zip when the server's is higher. Every path here is built
 * from productPath, so initPaths must run before any other method.
 */
package com.tellenix.sync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.tellenix.database.DatabaseAdapter;
import com.tellenix.exam.AppConstants;
import com.tellenix.global.EverStarApplication;
import com.tellenix.network.ApiUrls;
import com.tellenix.testapp.AppFlags;
import com.tellenix.util.FileDownloader;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.SpUtil;
import com.tellenix.util.StorageUtil;
import com.tellenix.util.StreamUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import io.vov.vitamio.CCVideoSoLibsEngine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResourceManager {
    public static final String TAG = "EverStarResourceManager";

    /**
     * Reads Resource/everstarversion.xml under productPath and returns 0 when the file is missing
     * or any read or parse error occurs, so 0 means "unknown" to checkForUpdate.
     */
    public static float getLocalVersion() {
        float version = 0.0f;

        try {
            File verFile = new File((new StringBuilder()).append(EverStarApplication.productPath).append("Resource").append(File.separator).append("everstarversion.xml").toString());
            if (verFile != null && verFile.exists()) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new FileInputStream(verFile), "utf-8");
                version = parseVersion(parser);

                LogUtils.logInfo(TAG, (new StringBuilder()).append("本地zip的版本号:").append(version).toString());
            }
        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        }

        return version;
    }

    /**
     * Stops at the first start tag named DBVersion, in any letter case, and parses its first
     * attribute as a float, so <DBVersion v="2.5"/> gives 2.5. It returns 0 when no such tag
     * appears before the end of the document.
     */
    public static float parseVersion(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        float version = 0.0f;
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                String tagName = parser.getName();
                if (tagName.equalsIgnoreCase("DBVersion")) {
                    version = Float.parseFloat(parser.getAttributeValue(0));
                    break;
                }
            }
        }
        return version;
    }

    /**
     * Copies the packaged Resource.zip asset to productPath/Resource.zip, then runs the full unzip
     * and install.
     */
    public static void installFromAssets(Context context) throws IOException {
        InputStream input = context.getAssets().open("Resource.zip");
        File fileout = new File((new StringBuilder()).append(EverStarApplication.productPath).append("Resource.zip").toString());
        StreamUtil.copyStreamToFile(input, fileout);
        installAll(context);
    }

    private static final void installResource(Context context, String resourceDir_out) {
        Log.i(TAG, "正在安装资源文件");

        // Keeps only names ending in ".db". File.list returns null when the directory cannot be
        // listed, hence the null check below.
        String[] dbFiles = new File(resourceDir_out).list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(".db");
            }
        });
        // When several files match, the first in listing order wins, and File.list gives no
        // ordering guarantee. With no match, dataPath keeps its previous value.
        if (dbFiles != null && dbFiles.length > 0) EverStarApplication.dataPath = new File(resourceDir_out, dbFiles[0]).getPath();
        DatabaseAdapter.rebuildDataBaseTest(context);
        DatabaseAdapter.rebuildTestNumber(context);

        deleteOldResources();

        // Stores epoch milliseconds as a decimal string; checkForUpdate parses it back with
        // Long.valueOf, so the value must stay numeric.
        SpUtil.putString("CheckResourceLastTime", (new StringBuilder()).append(System.currentTimeMillis()).toString());
        InputStream is = context.getResources().openRawResource(R.raw.nomedia);
        // The marker goes in Resource/Picture and is copied from a raw resource.
        File nomedia = new File((new StringBuilder()).append(resourceDir_out).append(File.separator).append("Picture").toString(), ".nomedia");
        // A copy failure is only logged, and installation still counts as finished.
        try {
            StreamUtil.copyStreamToFile(is, nomedia);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (nomedia.exists()) Log.i("nomedia", "create success");
    }


    /**
     * Creates outputPath+"Resource" even when no zip exists. Paths are joined by string
     * concatenation, so outputPath needs a trailing separator: "/x/" gives "/x/Resource".
     */
    public static void unzipIfExists(String zipPath, String outputPath) throws IOException {
        File zipFile = new File(zipPath);
        File output = new File(outputPath + "Resource");
        if (!output.exists()) output.mkdirs();
        if (zipFile.exists()) unzip(zipPath, outputPath + "Resource");
    }

    /**
     * Removes productPath/Resource.zip and each file in Resource whose name ends with "db". There
     * is no dot in this match, so "abcdb" matches too. XML and picture files are kept.
     */
    public static void deleteOldResources() {
        File resourceZip = new File(EverStarApplication.productPath + "Resource.zip");
        if (null != resourceZip && resourceZip.exists()) resourceZip.delete();

        File resourceDir = new File(EverStarApplication.productPath + "Resource");
        if (null != resourceDir && resourceDir.exists()) {
            String[] dbFiles = resourceDir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith("db");
                }
            });
            for (String dbFile : dbFiles) {
                File file = new File(resourceDir, dbFile);
                if (null != file && file.exists()) file.delete();
            }
        }
    }

    /**
     * Order matters: create the Resource directory, extract into it, then install from what was
     * extracted.
     */
    private static void installAll(Context context) throws IOException {
        String resourceDir_out = EverStarApplication.productPath.concat("Resource");
        StorageUtil.createDir(resourceDir_out);
        unzipIfExists(EverStarApplication.productPath + "Resource.zip", EverStarApplication.productPath);
        installResource(context, resourceDir_out);
    }

    public static void reinstall(Context context) throws IOException {
        installAll(context);
    }

    /**
     * Extracts each file entry under outPathString in 1024-byte chunks. Directory entries are
     * skipped because prepareFile creates parent folders on demand.
     */
    public static void unzip(String zipFileString, String outPathString) throws IOException {
        ZipFile zipFile = new ZipFile(zipFileString);

        System.out.println((new StringBuilder()).append("要解压的文件是:").append(zipFile.toString()).toString());

        Enumeration<? extends ZipEntry> zipEnum = zipFile.entries();
        byte b[] = new byte[1024];
        do {
            if (!zipEnum.hasMoreElements()) {
                break;
            }
            ZipEntry zipEntry = zipEnum.nextElement();
            if (zipEntry.isDirectory()) {
                System.out.println((new StringBuilder()).append("打开zip文件里的文件夹:").append(zipEntry.getName()).append(" skipped...").toString());
            } else {
                // An entry that resolves outside the target directory aborts the whole extraction.
                // The zip is closed before the throw, and files extracted before it stay on disk.
                if (!isWithinDir(outPathString, zipEntry.getName())) {
                    zipFile.close();
                    throw new IOException("zip entry outside of target dir: " + zipEntry.getName());
                }
                BufferedOutputStream outputStream = new BufferedOutputStream(
                        new FileOutputStream(prepareFile(outPathString, zipEntry.getName())));
                BufferedInputStream inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                int v;
                while ((v = inputStream.read(b, 0, 1024)) != -1) {
                    outputStream.write(b, 0, v);
                }
                inputStream.close();
                outputStream.close();
            }
        } while (true);
        zipFile.close();
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The appended
     * separator stops a sibling from matching: with base /a/Res, entry "../Res2/f" resolves to
     * /a/Res2/f, which does not start with "/a/Res/".
     */
    private static boolean isWithinDir(String outPath, String entryName) throws IOException {
        String basePath = new File(outPath).getCanonicalPath();
        String targetPath = new File(outPath, entryName).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    /**
     * Uses a split limit equal to the name's length, which keeps trailing empty strings. For
     * "pic/a.png" under "/o", it creates /o/pic and returns /o/pic/a.png. The file itself is not
     * created here.
     */
    public static File prepareFile(String outPath, String entryName) {
        String[] filenames = entryName.split("/", entryName.length());

        File file = new File(outPath);//创建一个根目录对象
        if (filenames.length > 1)//如果分割后的数组长度大于1说明当前文件存放在一个多层次的文件夹里面
            for (int i = 0; i < filenames.length - 1; i++) {//遍历路径中的文件夹
                file = new File(file, filenames[i]);//在根目录下创建一个文件夹对象
            }
        if (!file.exists()) file.mkdirs(); //创建文件夹

        file = new File(file, filenames[filenames.length - 1]);//创建文件夹里的文件对象
        return file;
    }

    /**
     * Sets productPath and the exam cache path to the same directory, then initializes the video
     * engine with the context.
     */
    public static void initPaths(Context context) {
        EverStarApplication.productPath = StorageUtil.getXiaoxueDir(context);
        AppConstants.cachePath = EverStarApplication.productPath;
        CCVideoSoLibsEngine.init(context);
    }


    /**
     * Counts the bundle as present when both XML files exist; database files are not checked.
     */
    public static boolean isResourceComplete() {
        String approductPath = EverStarApplication.productPath + "Resource";
        File verfile = new File(approductPath, "everstarversion.xml");
        File chapterfile = new File(approductPath, "chapterinfo.xml");
        return verfile.exists() && chapterfile.exists();
    }

    /**
     * Skips the version check until at least CACHE_TIMEOUT_MS has passed since the stored install
     * time. The default "0" makes the first check run. Any exception, such as a non-numeric stored
     * time, is only logged.
     */
    public static void checkForUpdate(Context context) {
        try {
            Long checkResourceLastTime = Long.valueOf(SpUtil.getString("CheckResourceLastTime", "0"));
            long currentTime = System.currentTimeMillis();
            if (currentTime - checkResourceLastTime >= AppFlags.CACHE_TIMEOUT_MS) {
                float local = getLocalVersion();
                float server = getServerVersion(context);
                // The product is non-zero only when both versions were read, so a failed read on
                // either side skips the download. For example, local 1.0 and server 1.2 trigger a
                // download, while local 0 never does.
                if (local * server != 0.0f && server > local)
                    downloadUpdate(context);
            }
        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        }
    }

    /**
     * Fetches the server's version XML network-first and parses it with the same DBVersion rule.
     * An empty response or a parse error yields 0.
     */
    public static float getServerVersion(Context context) {
        String url = ApiUrls.versionXmlUrl("XIAOXUEJIAOSHIZG");
        NetUtil netUtil = NetUtil.obtain(context);
        String xmlContent = netUtil.fetchString(NetUtil.CachePolicy.NetFirst, url);
        float version = 0.0f;
        if (!TextUtils.isEmpty(xmlContent)) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new ByteArrayInputStream(xmlContent.getBytes("utf-8")), "utf-8");
                version = parseVersion(parser);

                LogUtils.logInfo(TAG, (new StringBuilder()).append("服务器的zip的版本号:").append(version).toString());
            } catch (Exception e) {
                LogUtils.logStackTrace(TAG, e);
            }
        }
        return version;
    }

    /**
     * Clears the old zip and db files before downloading, and clears them again on error. Success
     * only sets the EverStarZipDownloadFinish flag; installation is not started here.
     */
    public static void downloadUpdate(Context context) {
        deleteOldResources();
        String downloadUrl = ApiUrls.resourceZipUrl("XIAOXUEJIAOSHIZG");
        FileDownloader downloader = new FileDownloader(context, EverStarApplication.productPath, "Resource.zip", new FileDownloader.SimpleDownloadListener() {
            @Override
            public void onError(int errortype) {
                deleteOldResources();
            }

            @Override
            public void onSuccess(File file, int screenWidth) {
                LogUtils.logInfo(TAG, "下载资源更新包，完成");
                SpUtil.putBoolean("EverStarZipDownloadFinish", true);
            }
        });
        downloader.download(downloadUrl, true);
    }
}
