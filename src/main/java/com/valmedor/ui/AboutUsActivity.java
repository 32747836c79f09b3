/*
 * Shows the about-us screen without a title bar and wires its two image buttons. One goes back
 * through the normal back navigation. The other places a call to the customer-service number and
 * then shows a long toast.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

public class AboutUsActivity extends Activity
{

    private ImageButton tele_us, backid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aus);

        this.tele_us = ((ImageButton) findViewById(R.id.tele_us_ib));// 关于我们拨打客服电话
        this.backid = ((ImageButton) findViewById(R.id.backib));

        // Delegates to onBackPressed, so this button behaves exactly like the hardware back key.
        this.backid.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                // 返回按钮
                onBackPressed();
            }
        });

        this.tele_us.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // 拨打客服电话
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:000-0000000"));
                // ACTION_CALL starts the call at once instead of opening the dialer for the user
                // to confirm.
                AboutUsActivity.this.startActivity(intent);
                Toast.makeText(AboutUsActivity.this, "...", Toast.LENGTH_LONG).show();
            }
        });
    }
}
