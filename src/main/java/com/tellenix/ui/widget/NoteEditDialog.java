/*
 * Wraps a non-cancelable AlertDialog for editing a note limited to 1000 characters. The
 * constructor only creates the dialog. show() installs the note_submit layout, prefills the text
 * from the listener's getNoteText, and wires up save and cancel. Save trims the text and either
 * reports an empty submit, leaving the dialog open, or passes the content to onSubmit and closes.
 * As its own TextWatcher it refreshes the count label after each edit, and setContent works only
 * after show() has looked up the input view.
 */
package com.tellenix.ui.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 编辑笔记弹出框。
 *
 */
public class NoteEditDialog implements TextWatcher {

	private Context context;
	private EditText inputEditText;
	private TextView wordCountView;
	private Button saveButton;
	private Button cancelButton;
	/**
	 * Created in the constructor, so dismiss() can be called at any time, while the view fields
	 * stay null until show() runs.
	 */
	private AlertDialog dialog;
	private NoteEditListener callback;
	private String wordCountFormat = "";

	public interface NoteEditListener {
		void onSubmit(String content);
		void onEmptySubmit();
		String getNoteText();
	}

	/**
	 * 创建对象，弹出框还没有被显示
	 *
	 * @param context 对话框依附的上下文Context
	 * @param callback 回调接口
	 */
	public NoteEditDialog(Context context, NoteEditListener callback) {
		this.context = context;
		this.callback = callback;

		dialog = new AlertDialog.Builder(this.context, R.style.app_dialog).create();
		dialog.setCancelable(false);
	}

	/**
	 * 显示弹出框
	 */
	public void show() {
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.note_submit);
		inputEditText = (EditText) window.findViewById(R.id.note_input);
		wordCountView = (TextView) window.findViewById(R.id.note_word_left);
		saveButton = (Button) window.findViewById(R.id.note_save_btn);
		cancelButton = (Button) window.findViewById(R.id.note_cancel_btn);

		inputEditText.setFilters(new InputFilter[]{
				new InputFilter.LengthFilter(1000)
		});
		// A null listener or a null note leaves the input empty, since setText(null) shows an
		// empty field.
		String old = null;
		if (callback!=null){
			old = callback.getNoteText();
		}
		inputEditText.setText(old);
		// The watcher is added after the prefill, so setting the old text does not trigger
		// afterTextChanged.
		inputEditText.addTextChangedListener(this);

		wordCountView.setText(String.format(wordCountFormat, 0));

		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Whitespace-only input counts as empty: onEmptySubmit is called and the dialog
				// stays open.
				String content = inputEditText.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					if (callback!=null){
						callback.onEmptySubmit();
					}
				} else {
					if (callback!=null){
						callback.onSubmit(content);
					}
					dialog.dismiss();
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	public void setContent(String content) {
		inputEditText.setText(content);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		wordCountView.setText(String.format(wordCountFormat, editable.length()));//计算笔记长度
	}

	public void dismiss(){
		dialog.dismiss();
	}
}
