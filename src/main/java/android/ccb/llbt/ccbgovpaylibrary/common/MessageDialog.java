/*
 * A modal dialog that shows a title, an error code and a message, with an OK button wired to a
 * ConfirmListener. The setters only store text. fillViews copies it into the views once, in
 * onCreate, which runs on the first show(), so all setters have to be called before showing.
 */
package android.ccb.llbt.ccbgovpaylibrary.common;

import android.app.Dialog;
import android.ccb.llbt.ccbgovpaylibrary.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MessageDialog extends Dialog {
    private TextView titleView, messageView, codeView;
    private Button yesButton, noButton;
    private String titleText, messageText, codeText, yesText, noText;
    private MessageDialog.ConfirmListener confirmListener;

    public MessageDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.http_dialog_layout);
        // Touches outside the dialog do not close it, so OK is the intended way to dismiss.
        setCanceledOnTouchOutside(false);
        findViews();
        fillViews();
        setupListeners();

    }

    private void setupListeners() {
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null listener makes OK do nothing, and the dialog stays open.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    private void fillViews() {
        if (titleText != null) {
            titleView.setText(titleText);
        }

        if (codeText != null) {
            // Any non-null code, even an empty one, is shown with the "ErrorCode:" prefix.
            codeView.setText("ErrorCode:" + codeText);
        }

        if (messageText != null) {
            messageView.setText(messageText);
        }

        if (yesText != null) {
            yesButton.setText(yesText);
        }

        if (noText != null) {
            noButton.setText(noText);
        }

    }

    private void findViews() {
        yesButton = findViewById(R.id.yes);
        titleView = findViewById(R.id.tittle);
        codeView = findViewById(R.id.message1);
        messageView = findViewById(R.id.message2);
    }

    /**
     * A null label keeps the layout's default button text, while the listener is always replaced.
     */
    public void setOkButton(String yesText, MessageDialog.ConfirmListener listener) {
        if (yesText != null) {
            this.yesText = yesText;
        }
        this.confirmListener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public void setDialogTitle(String titleText) {
        this.titleText = titleText;
    }

    public void setErrorInfo(String codeText, String messageText) {
        this.codeText = codeText;
        this.messageText = messageText;
    }
}
