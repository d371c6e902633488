/*
 * Short-lived host activity for a QQ login: it reads the request id from its launching intent and
 * hands itself to TVSAuthDelegate so the registered callback can start the login. It then forwards
 * the matching activity result back under the same id and closes.
 */
package com.tencent.ai.tvs.core.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;

public class QQLoginActivity
  extends Activity
{
  /**
   * Stays -1 when the intent lacks REQ_ID, which onCreate treats as invalid.
   */
  public int requestId = -1;
  
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    DMLog.info("QQLoginActivity", "onActivityResult: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
    // Only request code 11101 is forwarded, but any result finishes the activity.
    if (requestCode == 11101) {
      TVSAuthDelegate.onQQLoginActivityResult(this.requestId, requestCode, resultCode, data);
    }
    finish();
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    DMLog.info("QQLoginActivity", "onCreate");
    
    Intent intent = getIntent();
    if (intent != null) {
      this.requestId = intent.getIntExtra("REQ_ID", -1);
    }
    if (this.requestId < 0)
    {
      NewReportManager.getInstance().sendExceptionReport(new ExceptionReport(20008, "reqId < 0"));
      finish();
      return;
    }
    TVSAuthDelegate.onQQLoginActivityCreate(this.requestId, this);
  }
}
