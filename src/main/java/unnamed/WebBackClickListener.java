package unnamed;

import android.view.View;

import com.example.dezhiwkc.user.NewWebViewActivity;

public class WebBackClickListener implements android.view.View.OnClickListener {
	final NewWebViewActivity activity;
	
	
	public WebBackClickListener(NewWebViewActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void onClick(View notNecess) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.webView.clearHistory();
			activity.webView.reload();
			activity.finish();
		}
	}
	
	

}
