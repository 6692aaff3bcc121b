package kr.co.pelvatix.voca.mv;

import android.content.Intent;
import android.os.Bundle;

import kr.co.pelvatix.voca.BaseActivity;

/**
 * 
 * 앱 메인 런처 액티비티
 *
 */
public class AppLaunchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only a task-root launch starts LoadingActivity. Otherwise this activity just finishes,
		// leaving the existing task visible.
		boolean success = isTaskRoot();
		if (success) {
			Intent intent = new Intent(this, LoadingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(getIntent()); // a tapped notification's EXT_URL / EXT_MESSAGE
			startActivity(intent);
		}

		finish(); // 어떤 경우든 이 액티비티는 종료한다. 런처는 항상 Loading 액티비티를 사용하도록 한다.

	}
}
