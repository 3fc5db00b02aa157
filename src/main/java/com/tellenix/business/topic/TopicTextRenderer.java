/*
 * Shows question text that mixes plain words with bracketed image file names in a TextView.
 * setTextWithImages collects each [name.ext] match and swaps every such placeholder for a
 * one-character marker. It then splits the text at the markers and appends text pieces directly
 * and marker pieces as inline images loaded from the bank's picture folder. Images are matched to
 * markers by order, using a counter that advances once per marker.
 */
package com.tellenix.business.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tellenix.global.EverStarApplication;
import com.tellenix.util.LogUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicTextRenderer
{

    /**
     * Lowers only all-uppercase extensions, so the names found by the case-insensitive pattern and
     * the text agree on spelling before placeholders are replaced.
     */
    private static String normalizeImageExtensions(String s){
        return s.replace("JPG", "jpg")
                .replace("PNG", "png")
                .replace("GIF", "gif")
                .replace("JPEG", "jpeg")
                .replace("BMP", "bmp");
    }

    private static String replaceImagePlaceholders( String s, ArrayList results, String replacement) {
        // Normalizing the whole text first turns a placeholder like [A.JPG] into [A.jpg], the same
        // form stored in results.
        String result = normalizeImageExtensions(s);
        for (String imageName : (ArrayList<String>) results) {
            result = result.replace("[" + imageName + "]", replacement);
        }
        return result;
    }

    /**
     * Splits around each occurrence and keeps the token as its own element: "a#b#" with token "#"
     * gives a, #, b, # and an empty string. Skipping i + 1 characters assumes a one-character
     * token. Text without the token yields an empty list.
     */
    private static ArrayList splitByToken(String text, String token) {

        ArrayList arraylist = new ArrayList();
        while (text.indexOf(token) != -1) {
            LogUtils.logError("!!!!!!!!","arraylist="+arraylist);
            int i = text.indexOf(token);
            arraylist.add(text.substring(0, i));
            arraylist.add(token);
            text = text.substring(i + 1);
            if (text.indexOf(token) == -1){
                arraylist.add(text);
            }
        }
        return arraylist;
    }

    public static void setRadioButtonDrawable(Context context,
                                              RadioButton radioButton,
                                              int drawableId){
        radioButton.setButtonDrawable(drawableId);
    }

    @SuppressWarnings("all")
    public static void setTextWithImages(final Context context, final TextView textView, String text)  {
        ArrayList<String> results = new ArrayList<String>();
        // Matches a bracketed name with no whitespace that ends in an image extension. The lazy
        // match stops at the first extension and bracket, so adjacent placeholders stay separate.
        Matcher m = Pattern.compile("\\[{1}(\\S)*?\\.(gif|jpg|jpeg|png|bmp)\\]{1}",Pattern.CASE_INSENSITIVE).matcher(text);
        while (m.find()) {
            String result1 = m.group();
            results.add(normalizeImageExtensions(result1.replace("[", "").replace("]", "")));
        }

        String replacementToken1 = "\u2642";  //一个强制转化词 用于分割
        String replaced = replaceImagePlaceholders(text, results, replacementToken1);

        ArrayList<String> pieces = splitByToken(replaced, replacementToken1);
        Iterator iterator = pieces.iterator();
        int i = 0;
        // An empty piece list means no marker was found, so the original text is shown unchanged.
        if (pieces.size() > 0)
            textView.setText("");
        else
            textView.setText(text);
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            if (!str.equals("\u2642")) {
                textView.append(str);
            } else {

                // results.get(i) holds the name for the i-th marker because replacement keeps
                // placeholders in their original order, duplicates included.
                String imgHtml = "<img src='" + results.get(i) + "' alt='123'/>";
                LogUtils.logError("alex", "dddd=" + imgHtml);
                // Html.fromHtml calls the ImageGetter while parsing, so the image is decoded
                // before append returns.
                textView.append(Html.fromHtml(imgHtml, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source){
                        // The image is looked up by file name in the bank's Picture folder, which
                        // the install unzips under productPath + "Resource/". A null decode falls
                        // back to the failed2load drawable.
                        Bitmap bmp = BitmapFactory.decodeFile(EverStarApplication.productPath + "Resource/Picture/" + source);
                        Drawable drawable = null;
                        if (bmp != null){
                            drawable = new BitmapDrawable(context.getResources(), bmp);
                            int bmp_width = drawable.getIntrinsicWidth();
                            int bmp_height = drawable.getIntrinsicHeight();

                            DisplayMetrics dm = new DisplayMetrics();
                            dm = context.getResources().getDisplayMetrics();

                            int window_width = dm.widthPixels;
                            int window_height = dm.heightPixels;

                            // An image wider or taller than the screen is scaled to 85% of the
                            // screen width, keeping its ratio. On a 1080 px screen, 1200x600
                            // becomes 918x459.
                            if (bmp_width>window_width||bmp_height>window_height){
                                bmp_width = (int) (window_width*0.85);
                                bmp_height = bmp_width*(drawable.getIntrinsicHeight())/drawable.getIntrinsicWidth();
                            }else if (bmp_height < textView.getLineHeight()){
                                bmp_width = bmp_width*(textView.getLineHeight())/bmp_height;
                                bmp_height = textView.getLineHeight();
                            }

                            drawable.setBounds(0, 0, bmp_width,bmp_height);
                        }else {
                            drawable = context.getResources().getDrawable(R.drawable.failed2load);
                        }
                        return drawable;
                    }
                }, null));
                i++;


            }
        }

    }
}
