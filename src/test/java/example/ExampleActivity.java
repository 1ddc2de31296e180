/*
 * Builds a vertical layout with a card number TextView and a Pay button. It then starts recording
 * with an example key and blacklists the card number's view so it is hidden in frames. Clicking
 * Pay tracks a purchase custom event with plan and sum properties and then stops recording.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvazo.sdk.smartlook.Smartlook;

import java.io.IOException;

/**
 * An app's payment screen: it records itself with the card number hidden, and tracks the
 * purchase when Pay is clicked, which ends the recording.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView cardNumber = new TextView(this);
        cardNumber.setText("4111 1111 1111 1111");
        Button pay = new Button(this);
        // A fixed framework id lets a runner find the button with findViewById and click it.
        pay.setId(android.R.id.button1);
        pay.setText("Pay");
        layout.addView(cardNumber);
        layout.addView(pay);
        setContentView(layout);

        try {
            Smartlook.setupAndStartRecording("example-key");
        } catch (IOException e) {
            // onCreate cannot throw IOException, so it is rethrown unchecked and fails the
            // activity's creation.
            throw new IllegalStateException(e);
        }
        Smartlook.registerBlacklistedView(cardNumber);
        pay.setOnClickListener(view -> {
            // Tracked before stopRecording so the event belongs to the recording that stop ends.
            Smartlook.trackCustomEvent("purchase", "{\"plan\":\"pro\",\"sum\":3}");
            Smartlook.stopRecording();
        });
    }
}
