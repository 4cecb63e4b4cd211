package com.mivarex.xiaozhi.view.acitivity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivarex.xiaozhi.R;

/**
 * Feedback form with a content field and a contact field.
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

    /**
     * Both fields are trimmed, so leading and trailing spaces are dropped.
     */
    @OnClick(R.id.btn_send) public void onViewClicked() {
        String content = etContent.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
    }



}
