/*
 * Sends a typed question from ChatActivity and checks that the question and a fixed answer become
 * the two rows of the chat list.
 */
package com.mivarex.xiaozhi.view.acitivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.mivarex.xiaozhi.AppTestCase;
import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.presenter.service.MainService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatActivityTest extends AppTestCase {

    @Test
    public void typedMessageIsAnsweredInTheList() throws Exception {
        MainService service = startMainService(2);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        ((EditText) chat.findViewById(R.id.editText)).setText("小智同学怎么用");
        chat.findViewById(R.id.send).performClick();
        // Pressing send started a service, and the test hands that intent to MainService by hand
        // so that the reply is produced.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // RecyclerView creates view holders only during layout, so without measure and layout
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The user's text sits in the right bubble of the first row, and the answer in the left
        // bubble of the second.
        assertEquals("小智同学怎么用", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.right_msg)).getText().toString());
        assertEquals("在【首页】打开开关 —— 叫一声【小智同学】即可", ((android.widget.TextView) list.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.left_msg)).getText().toString());
    }
}
