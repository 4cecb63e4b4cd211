/*
 * Takes the text from two fields, saves it as a Feedback object, and closes the screen only if the
 * save succeeds; otherwise it shows the error message.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.model.bmob.Feedback;

/**
 * Feedback form with a content field and a contact field, sent to the back end.
 */
public class FeedbackActivity extends BaseFragmentActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.btn_send)
    Button btnSend;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_send) public void onViewClicked() {
        // trim removes outer spaces, so "  hi " is stored as "hi".
        String content = etContent.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        new Feedback(content, contact).save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                // A null exception means the save worked. On failure the activity stays open and
                // both fields keep their text for another try.
                if (e == null) {
                    ToastUtil.show(FeedbackActivity.this, "反馈已发送，谢谢！");
                    finish();
                } else {
                    ToastUtil.show(FeedbackActivity.this, e.getMessage());
                }
            }
        });
    }



}
