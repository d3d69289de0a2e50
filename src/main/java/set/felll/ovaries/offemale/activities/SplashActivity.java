/*
 * Shows a full-screen splash image with no title bar, then after one second starts the home screen
 * and finishes itself, so back never returns here.
 */
package set.felll.ovaries.offemale.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import set.felll.ovaries.offemale.R;

public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {    
		// The no-title feature must be requested before any content is set, so it comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Set View to Image
		ImageView image = new ImageView(this.getBaseContext());
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(R.drawable.splash);
		setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));


		// Open the home screen after a short delay
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				// Activity.RESULT_OK is -1, and a negative request code starts the activity
				// without waiting for a result.
				HomeActivity_.intent(SplashActivity.this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).startForResult(Activity.RESULT_OK);
				finish();
			}
		}, 1000);
	}   
}
