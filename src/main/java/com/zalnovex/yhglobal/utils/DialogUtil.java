/*
 * Builds and shows AlertDialogs. One is a message dialog whose confirm button goes to the caller;
 * the other is an input dialog that parses its text as an int. Both methods return the dialog
 * already shown.
 */
package com.zalnovex.yhglobal.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * 通用对话框
 */
public class DialogUtil {

    /**
     * 提示框：确认按钮交给 listener，取消按钮关闭
     */
    public static AlertDialog showDialog(Context context, String message, String okText, String cancelText,
                                         DialogInterface.OnClickListener okListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 输入框：确认时 which 为输入的数字（numberOnly 时只能输入数字；无法识别为 0），取消交给 cancelListener
     */
    public static AlertDialog showEditDialog(Context context, String title, String text, String okText, String cancelText,
                                             boolean numberOnly, final DialogInterface.OnClickListener okListener,
                                             DialogInterface.OnClickListener cancelListener) {
        // The EditText is created per call and captured by the confirm handler, which reads it
        // only when the button is pressed.
        final EditText editText = new EditText(context);
        if (numberOnly) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (text != null) {
            editText.setText(text);
            // Puts the cursor after the prefilled text, so typing appends to it.
            editText.setSelection(text.length());
        }
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The parsed value replaces the button id in the which argument, so
                        // okListener must read which as the number and not as a button constant.
                        int number = 0;
                        try {
                            // Empty text, non-digits and values beyond int range all throw
                            // NumberFormatException and become 0, so a typed 0 and bad input
                            // arrive the same way. "  42 " gives 42 after trim.
                            number = Integer.parseInt(editText.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            number = 0;
                        }
                        if (okListener != null) {
                            okListener.onClick(dialog, number);
                        }
                    }
                })
                .setNegativeButton(cancelText, cancelListener)
                .show();
    }
}
