/*
 * The dialog's widgets are looked up once from the inflated view, and setter calls fill them
 * before show attaches that view. MODE_EDIT_STRING reveals the check section. The item-list mode
 * offers up to five rows that share one click listener. The input getters return trimmed EditText
 * text, and the check section's checked flag lives in a field that callers set together with its
 * icon.
 */
package com.garvomex.library_v1.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvomex.library_v1.R;

/**
 * An AlertDialog whose content is one inflated layout with four sections, and setDialogMode picks
 * the one shown. Every constructor inflates that layout and starts in the normal section.
 */
public class CustomDialog extends AlertDialog{
	public static final int MODE_NORMAL = 0;
	public static final int MODE_ITEM_LIST = 1;
	public static final int MODE_EDIT_INPUT = 2;
	public static final int MODE_EDIT_STRING = 3;
	/**
	 * Root of the inflated layout. Every widget is found through it, and the dialog only receives
	 * it in show.
	 */
	private View view;
	private TextView tvTitle;	
	private Button btCancel;
	private TextView tvMessage;
	private RelativeLayout item1,item2,item3,item4,item5;
	private ImageView item1Icon,item2Icon,item3Icon,item4Icon,item5Icon;
	private TextView item1Text,item2Text,item3Text,item4Text,item5Text;
	private LinearLayout normalLayout,itemListLayout,editInputLayout,checkLayout;
	private ImageView ivIcon;
	private Button btItem;
	private TextView tvHint;
	private EditText etInput;
	private EditText etName;
	//check layout 控件
	private RelativeLayout rlVisible;
	private ImageView ivCheckIcon;
	private TextView tvCheckHint;
	/**
	 * Starts true and changes only through setCheckLayoutChecked. A click on the check row does
	 * not flip it, so that row's listener must call the setter itself.
	 */
	private boolean isChecked = true;
	private Button btSubmit;
	public CustomDialog(Context context) {
		super(context);
		setViews(context);
		setDialogMode(MODE_NORMAL);
	}
	
	public CustomDialog(Context context, int theme) {
		super(context, theme);
		setViews(context);
		setDialogMode(MODE_NORMAL);
	}

	protected CustomDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		setViews(context);
		setDialogMode(MODE_NORMAL);
	}
	/**
	 * Every other method dereferences these fields, so each constructor calls this before
	 * setDialogMode.
	 */
	private void setViews(Context context){
		view = View.inflate(context, R.layout.custom_widget_dialog, null);
		//布局
		normalLayout = (LinearLayout)view.findViewById(R.id.ll_normal_layout);
		itemListLayout = (LinearLayout)view.findViewById(R.id.ll_item_layout);
		editInputLayout = (LinearLayout)view.findViewById(R.id.ll_input_layout);
		checkLayout = (LinearLayout)view.findViewById(R.id.ll_check_layout);
		ivIcon = (ImageView)view.findViewById(R.id.custom_dialog_icon);
		tvTitle = (TextView)view.findViewById(R.id.custom_dialog_title);
		btCancel = (Button)view.findViewById(R.id.bt_cancel);
		btSubmit = (Button)view.findViewById(R.id.bt_submit);
		tvMessage = (TextView)view.findViewById(R.id.custom_dialog_message);
		item1 = (RelativeLayout)view.findViewById(R.id.rl_itm1);
		item2 = (RelativeLayout)view.findViewById(R.id.rl_itm2);
		item3 = (RelativeLayout)view.findViewById(R.id.rl_itm3);
		item4 = (RelativeLayout)view.findViewById(R.id.rl_itm4);
		item5 = (RelativeLayout)view.findViewById(R.id.rl_itm5);
		item1Text = (TextView)view.findViewById(R.id.item1_text);
		item2Text = (TextView)view.findViewById(R.id.item2_text);
		item3Text = (TextView)view.findViewById(R.id.item3_text);
		item4Text = (TextView)view.findViewById(R.id.item4_text);
		item5Text = (TextView)view.findViewById(R.id.item5_text);
		item1Icon = (ImageView)view.findViewById(R.id.item1_icon);
		item2Icon = (ImageView)view.findViewById(R.id.item2_icon);
		item3Icon = (ImageView)view.findViewById(R.id.item3_icon);
		item4Icon = (ImageView)view.findViewById(R.id.item4_icon);
		item5Icon = (ImageView)view.findViewById(R.id.item5_icon);
		btItem = (Button)view.findViewById(R.id.bt_item_model_cancel);
		tvHint = (TextView)view.findViewById(R.id.tv_input_hint);
		etInput = (EditText)view.findViewById(R.id.et_password);
		//check
		rlVisible = (RelativeLayout)view.findViewById(R.id.rl_check_layout_visible);
		ivCheckIcon = (ImageView)view.findViewById(R.id.iv_check_layout_icon);
		tvCheckHint = (TextView)view.findViewById(R.id.tv_check_layout_hint);
		//ModeEditStirng
		etName = (EditText)view.findViewById(R.id.et_name);
	}
	/**
	 * 设置显示的布局
	 * @param mode
	 */
	public void setDialogMode(int mode){
		// All four sections are hidden first, so exactly one is visible afterwards whatever was
		// shown before.
		normalLayout.setVisibility(View.GONE);
		itemListLayout.setVisibility(View.GONE);
		editInputLayout.setVisibility(View.GONE);
		checkLayout.setVisibility(View.GONE);
		switch(mode){
		case MODE_NORMAL:
			normalLayout.setVisibility(View.VISIBLE);
			break;
		case MODE_ITEM_LIST:
			itemListLayout.setVisibility(View.VISIBLE);
			break;
		case MODE_EDIT_INPUT:
			editInputLayout.setVisibility(View.VISIBLE);
			break;
		case MODE_EDIT_STRING:
			checkLayout.setVisibility(View.VISIBLE);
			break;
		// Unknown values such as 7 or -1 fall back to the normal section.
		default:
			normalLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * 设置item列表的内容
	 * @param items
	 * @param icons
	 * @param listener
	 */
	public void setItemList(String[] items,int[] icons,View.OnClickListener listener){
		// Rows are filled in order up to items.length, capped at five. With 3 items, rows 1 to 3
		// are shown and rows 4 and 5 keep their previous visibility. icons needs at least as many
		// entries as the rows being shown, or reading icons[i] throws
		// ArrayIndexOutOfBoundsException.
		if(items.length > 0){
			item1.setVisibility(View.VISIBLE);
			item1Icon.setImageResource(icons[0]);
			item1Text.setText(items[0]);
			// Every row gets the same listener, so the listener tells rows apart by the View it
			// receives.
			item1.setOnClickListener(listener);
		}
		if(items.length > 1){
			item2.setVisibility(View.VISIBLE);
			item2Icon.setImageResource(icons[1]);
			item2Text.setText(items[1]);
			item2.setOnClickListener(listener);
		}
		if(items.length > 2){
			item3.setVisibility(View.VISIBLE);
			item3Icon.setImageResource(icons[2]);
			item3Text.setText(items[2]);
			item3.setOnClickListener(listener);
		}
		if(items.length > 3){
			item4.setVisibility(View.VISIBLE);
			item4Icon.setImageResource(icons[3]);
			item4Text.setText(items[3]);
			item4.setOnClickListener(listener);
		}
		if(items.length > 4){
			item5.setVisibility(View.VISIBLE);
			item5Icon.setImageResource(icons[4]);
			item5Text.setText(items[4]);
			item5.setOnClickListener(listener);
		}
		 
	}
	/**
	 * 设置itemModle下的按钮
	 * @param btText
	 * @param listener
	 */
	public void setItemButton(String btText,View.OnClickListener listener){
		btItem.setVisibility(View.VISIBLE);
		btItem.setText(btText);
		btItem.setOnClickListener(listener);
	}
	/**
	 * 显示dialog
	 */
	public void show(){
		// The view is attached here rather than in the constructors, so it is set again on every
		// show before AlertDialog builds its content.
		setView(view);
		super.show();
	}
	/**
	 * 设置dialog的title
	 * @param title
	 */
	public void setDialogTitle(String title){
		tvTitle.setText(title);
	}
	/**
	 * 设置dialog的logo
	 * @param bmp
	 */
	public void setDialogIcon(Bitmap bmp){
		ivIcon.setImageBitmap(bmp);
	}
	public void setSubmitButton(String btText,View.OnClickListener listener){
		btSubmit.setVisibility(View.VISIBLE);
		btSubmit.setText(btText);
		btSubmit.setOnClickListener(listener);
	}
	/**
	 * 设置取消按钮
	 * @param btText
	 * @param listener
	 */
	public void setCancelButton(String btText,View.OnClickListener listener){
		btCancel.setVisibility(View.VISIBLE);
		btCancel.setText(btText);
		btCancel.setOnClickListener(listener);
	}
	/**
	 * 设置提示
	 * @param message
	 */
	public void setDialogMessage(String message){
		tvMessage.setText(message);
	}
	/**
	 * ModeEditInput
	 * 编辑提示设置
	 * @param hint
	 */
	public void setInputHint(String hint){
		tvHint.setText(hint);
	}
	/**
	 * ModeInput
	 * 获取修改后的值
	 * @return
	 */
	public String getModeEditInputText(){
		// Whitespace is trimmed, so "  abc " gives "abc" and input that is all blanks gives an
		// empty string.
		return etInput.getText().toString().trim();
	}
	/**
	 * ModeInput
	 * 设置值
	 * @param password
	 */
	public void setModeEditInputText(String password){
		etInput.setText(password);
	}
	
	/**
	 * 设置名字
	 * @param name
	 */
	public void setModeEditStringText(String name){
		etName.setText(name);
		// After the text is replaced, the name field asks for input focus.
		etName.requestFocus();
	}
	/**
	 * 获取名字
	 * @return
	 */
	public String getModeEditStringText(){
		// Trimmed the same way as getModeEditInputText.
		return etName.getText().toString().trim();
	}
	/**
	 * checkLayout
	 * 设置选中状态
	 * @param isChecked
	 * @param resId
	 */
	public void setCheckLayoutChecked(boolean isChecked,int resId){
		// The flag and the icon are stored independently, so the caller must pick the resId that
		// matches isChecked.
		this.isChecked = isChecked;
		ivCheckIcon.setImageResource(resId);
	}
	/**
	 * 获取当前选中状态
	 * @return
	 */
	public boolean isCheckLayoutChecked(){
		return isChecked;
	}
	/**
	 * 设置checkLayout的hint
	 * @param hint
	 */
	public void setCheckLayoutTextHint(String hint){
		tvCheckHint.setText(hint);
	}
	
	/**
	 * 设置checkLayout的点击事件
	 * @param listener
	 */
	public void setOnCheckItemClickListener(View.OnClickListener listener){
		rlVisible.setOnClickListener(listener);
	}
	public void dismiss(){
		super.dismiss();
	}
	
}
