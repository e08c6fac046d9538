/*
 * Receives shared plain text, forwards it to MainActivity with the same action, type and text,
 * then finishes itself. Any other intent leaves this activity open showing its own layout.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import renlalio.instagramdownloader.insta.video.downloader.R;

import kotlin.jvm.internal.Intrinsics;

public final class IntentActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intent);
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        // String.valueOf turns a null action or type into the text "null", which matches neither
        // check below.
        String action = String.valueOf(intent.getAction());
        String type = String.valueOf(intent.getType());
        if (Intrinsics.areEqual("android.intent.action.SEND", action)
                && Intrinsics.areEqual("text/plain", type)) {
            // A missing text extra is passed on as the string "null".
            String url = String.valueOf(intent.getStringExtra("android.intent.extra.TEXT"));
            Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
            intent2.setAction(action).setType(type).putExtra("android.intent.extra.TEXT", url);
            startActivity(intent2);
            finish();
        }
    }
}
