// Stand-in for the Hyphenate demo UI (chatuidemo.ui.ChatActivity): the chat service is not rebuilt,
// so the screen only shows which chat it was opened for (extra "userId": user or group id).
package chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView chatId = new TextView(this);
        chatId.setText(getIntent().getStringExtra("userId"));
        setContentView(chatId);
    }
}
