/*
 * Splash screen that either shows a blocking privacy and user-agreement dialog or waits half a
 * second, then opens MainActivity and closes itself. Both routes end in goToMain, which forwards
 * the launching intent's extras and sets location_fail when CityWeatherManager has no stored
 * weather. AppSettings holds the agreement flag. The dialog's confirm button clears it, so later
 * launches take the delayed path. Cancel only closes the screen and leaves the flag set, so the
 * dialog appears again next time.
 */
package com.u.weather;

import app.base.LinkSpan;
import app.base.LoadingDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qb.ad.sdk.R;

import app.weather.city.CityWeatherManager;
import app.weather.city.CityWeather;

import java.util.List;

import elvimex.EventLogger;

import settings.AppSettings;

public class StartActivity extends AppCompatActivity {
	public Handler delayHandler;
	public AppSettings appSettings;

	public final void goToMain() {
		List<CityWeather> allWeather = CityWeatherManager.getAllWeather(this);
		Intent intent = new Intent(this,MainActivity.class);
		// Widgets and the notification start the splash with from_widget_in and cityid.
		intent.putExtras(getIntent());
		// Only a null or empty list adds an extra: MainActivity then gets location_fail=true. With
		// at least one city, the intent goes out with just the copied extras.
		if(allWeather!=null&&allWeather.size()!=0) {
		}else {
			intent.putExtra("location_fail", true);
		}
		startActivity(intent);
		// Guarded so that a screen already closing is not finished twice. After this the splash is
		// off the back stack, so Back from MainActivity does not return here.
		if(!isFinishing()){
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start_activity_layout);
		appSettings = new AppSettings(this);
		// The 500 ms delay runs only when the agreement needs no showing. Otherwise nothing moves
		// on until the dialog's confirm button calls goToMain.
		if(appSettings.shouldShowAgreement()) {
			showAgreementDialog(this);
		}else {
			delayHandler = new Handler();
			delayHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					goToMain();
				}
			},500);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and ignored, so the splash can only be left through goToMain or the
		// dialog's cancel button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reported in pairs with onResume below, so the logger gets each visible period of this
		// screen.
		EventLogger.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventLogger.onResume(this);
	}

	public final void showAgreementDialog(final Context context){
		final LoadingDialog mDialog = new LoadingDialog(context, R.style.customAlertDialog);
		View mView = LayoutInflater.from(context).inflate(R.layout.agreement_dialog_layout,null);
		mDialog.setContentView(mView);
		// Neither outside taps nor Back dismiss the dialog, so the user must pick confirm or
		// cancel.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);

		TextView message = (TextView) mView.findViewById(R.id.content);
		String content = "欢迎使用天气APP。我们非常重视您的个人信息和隐私保护，在您使用“天气”服务之前，请您务必审慎阅读《隐私政策》和《用户协议》，并充分理解协议条款内容。我们将严格按照您同意的各项条款使用您的个人信息，以便为您提供更好的服务。";
		final SpannableString spannableString = new SpannableString(content);
		LinkSpan stockSpan = new LinkSpan(this) {
			@Override
			public void onClick(View widget) {
				super.onClick(widget);
				WebViewActivity.open(StartActivity.this, "file:///android_asset/privacyPolicy.html", "隐私政策");
			}
		};
		LinkSpan stockSpan2 = new LinkSpan(this) {
			@Override
			public void onClick(View widget) {
				super.onClick(widget);
				WebViewActivity.open(StartActivity.this, "file:///android_asset/agereement.html", "用户协议");
			}
		};
		// The offsets are character positions in content. 49 to 55 covers the first bracketed
		// title including its brackets, and 56 to 62 covers the second. Any edit to the text
		// before them shifts both ranges.
		spannableString.setSpan(stockSpan, 49, 55, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableString.setSpan(stockSpan2, 56, 62, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		message.setText(spannableString);

		// Without LinkMovementMethod, taps would not reach the LinkSpan onClick handlers. The
		// transparent highlight keeps the tapped range from being tinted.
		message.setMovementMethod(LinkMovementMethod.getInstance());
		message.setHighlightColor(ContextCompat.getColor(this, R.color.transparence));

		TextView ok = (TextView) mView.findViewById(R.id.dialog_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is saved as false before leaving, so the next launch skips the dialog
				// and uses the delayed path.
				appSettings.setShowAgreement(false);
				mDialog.dismiss();
				goToMain();
			}
		});
		TextView cancel = (TextView) mView.findViewById(R.id.dialog_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				StartActivity.this.finish();
			}
		});
		mDialog.show();
	}
}
