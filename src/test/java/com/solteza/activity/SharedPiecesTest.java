package com.solteza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.qdxwModel.afinal.http.FinalHttp;
import com.qdxwModel.afinal.http.core.AjaxCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SharedPiecesTest extends AppTestCase {

	@Test
	public void setContentViewInjectsTheAnnotatedViews() {
		POQDFeedBackActivity feedBack = Robolectric.buildActivity(POQDFeedBackActivity.class).setup().get();
		assertSame(feedBack.findViewById(R.id.activity_feedback_layout_context), feedBack.activity_feedback_layout_context);
		assertSame(feedBack.findViewById(R.id.activity_feedback_layout_submit_button),
				feedBack.activity_feedback_layout_submit_button);
		assertEquals("意见反馈", feedBack.activity_title_layout_titlename.getText().toString());
	}

	@Test
	public void failedRequestReachesOnFailureOnTheMainThread() {
		final Object[] failure = new Object[2];
		new FinalHttp().get("http://portal.example/api/missing.ashx", new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				failure[0] = errorNo;
				failure[1] = Looper.myLooper();
			}
		});
		waitFor(() -> failure[1] != null);
		assertEquals(404, failure[0]);
		assertSame(Looper.getMainLooper(), failure[1]);
	}
}
