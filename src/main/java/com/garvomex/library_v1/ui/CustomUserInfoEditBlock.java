/*
 * Presents an account editing panel. It has tappable rows for nickname, password and cache
 * deletion, collapsible nickname and password editors, text fields with a delete icon for each,
 * and cancel and submit buttons. All clicks go to the one listener the caller passes to
 * setOnEditButtonClickListener. Expanding, collapsing and arrow changes are left to the caller
 * through setNickNameEditVisible, setPasswordEditVisible and setArrow, and fields are read or
 * filled with the getters and setters.
 */
package com.garvomex.library_v1.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvomex.library_v1.R;

public class CustomUserInfoEditBlock extends FrameLayout {

    private RelativeLayout rlNickNameSet; // 设置昵称的区域
    private LinearLayout llNickNameEdit; //编辑昵称的区域

    private RelativeLayout rlPasswordSet; // 修改密码区域

    private LinearLayout llPasswordEdit; //编辑密码区域

    private RelativeLayout rlDeleteCache; // 删除缓存

    private ImageView ivNickNameArrow;
    private ImageView ivPasswordArrow;

    private EditText etNickName;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etEmail;

    private ImageView ivDeleteNickName;
    private ImageView ivDeleteOldPassword;
    private ImageView ivDeleteNewPassword;
    private ImageView ivDeleteEmail;

    private Button btNickNameCancel;
    private Button btNickNameSubmit;
    private Button btPasswordCancel;
    private Button btPasswordSubmit;

    public CustomUserInfoEditBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_widget_user_info_edit,this);
        setViews();
    }

    //设置view
    private void setViews() {
        // Every field the public methods use is assigned here, so setViews must finish before any
        // of them is called.
        rlNickNameSet = (RelativeLayout) findViewById(R.id.activity_user_edit_nick_name_item);
        llNickNameEdit = (LinearLayout) findViewById(R.id.activity_user_edit_nick_name_edit);
        rlPasswordSet = (RelativeLayout) findViewById(R.id.activity_user_edit_change_password_item);
        llPasswordEdit = (LinearLayout) findViewById(R.id.activity_user_edit_change_password_edit);
        rlDeleteCache = (RelativeLayout) findViewById(R.id.activity_user_edit_delete_cache_item);
        etNickName = (EditText) findViewById(R.id.et_nick_name);
        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etEmail = (EditText) findViewById(R.id.et_email);
        ivDeleteNewPassword = (ImageView) findViewById(R.id.iv_new_password_delete);
        ivDeleteOldPassword = (ImageView) findViewById(R.id.iv_old_password_delete);
        ivDeleteNickName = (ImageView) findViewById(R.id.iv_nick_name_delete);
        ivDeleteEmail = (ImageView) findViewById(R.id.iv_email_delete);
        ivNickNameArrow = (ImageView) findViewById(R.id.iv_nick_name_arrow);
        ivPasswordArrow = (ImageView) findViewById(R.id.iv_change_password_arrow);
        btNickNameCancel= (Button) findViewById(R.id.bt_nick_name_cancel);
        btNickNameSubmit= (Button) findViewById(R.id.bt_nick_name_submit);
        btPasswordCancel= (Button) findViewById(R.id.bt_password_cancel);
        btPasswordSubmit = (Button) findViewById(R.id.bt_password_submit);
    }

    /**
     * @param isVisible
     * 设置昵称编辑框的可见性
     */
    public void setNickNameEditVisible(boolean isVisible){
        // GONE takes the editor out of the layout, so the rows below it move up when it is
        // collapsed.
        if (isVisible){
            llNickNameEdit.setVisibility(VISIBLE);
        }else{
            llNickNameEdit.setVisibility(GONE);
        }
    }

    /**
     * @param isVisible
     * 设置密码编辑框的可见性
     */
    public void setPasswordEditVisible(boolean isVisible){
        // Works like setNickNameEditVisible but for the password editor. The two editors are
        // independent, so both can be open at once.
        if(isVisible){
            llPasswordEdit.setVisibility(VISIBLE);
        }else{
            llPasswordEdit.setVisibility(GONE);
        }
    }

    /**
     * @param index 0 为昵称箭头，1 为密码箭头
     * @param isConvers
     * 设置箭头
     */
    public void setArrow(int index,boolean isConvers){
        // Any index other than 0 or 1 is ignored. With index 0, isConvers true shows arrow_up on
        // the nickname arrow and false shows arrow_down; index 1 does the same for the password
        // arrow. Nothing ties an arrow to its editor's visibility, so callers must keep the two in
        // step.
        switch (index){
            case 0:
                if(isConvers){
                    ivNickNameArrow.setImageResource(R.drawable.arrow_up);
                }else{
                    ivNickNameArrow.setImageResource(R.drawable.arrow_down);
                }
                break;
            case 1:
                if (isConvers){
                    ivPasswordArrow.setImageResource(R.drawable.arrow_up);
                }else{
                    ivPasswordArrow.setImageResource(R.drawable.arrow_down);
                }
                break;
        }
    }

    public String getNickName(){
        // All four getters trim surrounding whitespace, so a password typed with leading or
        // trailing spaces comes back without them.
        return etNickName.getText().toString().trim();
     }

    public String getOldPassword(){
        return etOldPassword.getText().toString().trim();
    }

    public String getNewPassword(){
        return etNewPassword.getText().toString().trim();
    }

    public String getEmail(){
        return etEmail.getText().toString().trim();
    }

    /**
     * The setters write text as given, without trimming. Passing an empty string clears the field.
     */
    public void setNickName(String nickName){
        etNickName.setText(nickName);
    }

    public void setOldPassword(String oldPassword){
        etOldPassword.setText(oldPassword);
    }

    public void setNewPassword(String newPassword){
        etNewPassword.setText(newPassword);
    }

    public void setEmail(String email){
        etEmail.setText(email);
    }

    /**
     * @param listener
     * 设置监听器
     */
    public void setOnEditButtonClickListener(OnClickListener listener){
        // All eleven clickable views share one listener, so it must dispatch on the clicked view's
        // id. A later call replaces the listener on all eleven. The arrows and text fields get no
        // listener here.
        rlNickNameSet.setOnClickListener(listener);
        rlPasswordSet.setOnClickListener(listener);
        rlDeleteCache.setOnClickListener(listener);
        ivDeleteNickName.setOnClickListener(listener);
        ivDeleteOldPassword.setOnClickListener(listener);
        ivDeleteNewPassword.setOnClickListener(listener);
        ivDeleteEmail.setOnClickListener(listener);
        btNickNameCancel.setOnClickListener(listener);
        btNickNameSubmit.setOnClickListener(listener);
        btPasswordCancel.setOnClickListener(listener);
        btPasswordSubmit.setOnClickListener(listener);
    }


}
