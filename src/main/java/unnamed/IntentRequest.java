/*
 * Pairs an Android Intent with an IntentExtra, both set by the constructor and only read
 * afterwards.
 */
package unnamed;

import android.content.Intent;

public class IntentRequest{
	
	private Intent intent;
	private IntentExtra extra;
	
	public IntentRequest(Intent i, IntentExtra rc) {
		intent = i;
		extra = rc;
	}

	public Intent getIntent() {
		return intent;
	}

	public IntentExtra getExtra() {
		return extra;
	}
}
