/*
 * Builds the about screen: onCreate inflates activity_about, binds views with ButterKnife, then
 * setupViews fills the toolbar, the QQ line, the version line and the service phone line. The
 * version comes from PackageManager at run time. Tapping the phone line opens the dialer with that
 * number. The create* and makeTitle helpers build HTML TextViews with links made clickable and
 * vertical margins given in dp.
 */
package com.tellenix.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.util.tools.ScrollingTextView;
import com.tellenix.xiaoxuejiaoshizg.R;

public class AboutActivity extends BaseActivity {

	/**
	 * Same view as mTvAboutVersion; setupViews fetches it again with findViewById.
	 */
	private TextView versionText;

	/**
	 * Same view as mTxtAboutMailbox, but setupServicePhone uses it to show and dial the service
	 * phone.
	 */
	private TextView servicePhoneText;

	private String versionKey = "AboutVersion";

	protected ScrollingTextView scrollingText;
	private TextView qqText;
	@Bind(R.id.toolbar)
	Toolbar            mToolbar;
	@Bind(R.id.iv_about_icon)
	ImageView          mIvAboutIcon;
	@Bind(R.id.tv_about_version)
	TextView           mTvAboutVersion;
	@Bind(R.id.tv_about_line4)
	TextView           mTvAboutLine4;
	@Bind(R.id.txt_about_QQ)
	TextView           mTxtAboutQQ;
	@Bind(R.id.txt_about_mailbox)
	TextView           mTxtAboutMailbox;
	@Bind(R.id.txt_about_www)
	TextView           mTxtAboutWww;
	@Bind(R.id.txt_about_coptright)
	TextView           mTxtAboutCoptright;

	/**
	 * Wraps the text in big, bold HTML and gives it 8dp margins above and below.
	 */
	private TextView makeTitle(String text) {
		return createTextView("<big><b>" + text + "</b></big>", 8);
	}

	/**
	 * Width is MATCH_PARENT (-1) and height WRAP_CONTENT (-2); the dp margin is converted to
	 * pixels for the screen density, e.g. 8dp at density 2.0 gives 16px. A value of zero or less
	 * leaves both margins at 0.
	 */
	private TextView createTextView(String html, int topBottomMarginDp) {
		TextView v = new TextView(this);
		v.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
		v.setText(Html.fromHtml(html));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		int margin = 0;
		if (topBottomMarginDp > 0)
			margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topBottomMarginDp, getResources().getDisplayMetrics());
		params.setMargins(0, margin, 0, margin);
		v.setLayoutParams(params);
		return v;
	}

	/**
	 * Prefixes each item with "- " and joins them with <br>, e.g. ("a", "b") becomes "- a<br>- b";
	 * with no items the text is empty.
	 */
	private TextView createBulletList(String... textItems) {
		StringBuilder sb = new StringBuilder();
		for (String item : textItems) {
			if (sb.length() > 0)
				sb.append("<br>");
			sb.append("- ").append(item);
		}
		return createTextView(sb.toString(), 8);
	}

	private TextView createParagraph(String html) {
		return createTextView(html, 8);
	}

	/**
	 * Must run after ButterKnife.bind, because setupToolbar dereferences mToolbar.
	 */
	private void setupViews() {
		setupToolbar();

		qqText = (TextView) findViewById(R.id.txt_about_QQ);

		qqText.setText("客服QQ：123456789");

		versionText = (TextView) findViewById(R.id.tv_about_version);

		versionText.setText("版本号：" + getVersionName());

		setupServicePhone();
	}

	private void setupToolbar() {
		mToolbar.setTitleTextColor(Color.WHITE);
		mToolbar.setTitle("关于软件");
		setSupportActionBar(mToolbar);
		mToolbar.setNavigationIcon(R.drawable.fanhui);

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

		mToolbar.setNavigationContentDescription("返回");
	}

	private void setupServicePhone() {
		servicePhoneText = (TextView) findViewById(R.id.txt_about_mailbox);
		// Trimmed once so the same value is used for the shown text and the tel: URI.
		final String servicePhone = getResources().getString(R.string.about_tip_mailbox).trim();

		servicePhoneText.setText("客服电话：" + servicePhone);

		servicePhoneText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(android.view.View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	}

	/**
	 * Reads versionName from the app's own package info; if the package lookup fails, the empty
	 * string is returned.
	 */
	private String getVersionName() {
		String version = "";

		PackageManager pm = getPackageManager();

		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);

			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return version;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Binding has to come after setContentView so the views it looks up exist.
		ButterKnife.bind(this);
		setupViews();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
