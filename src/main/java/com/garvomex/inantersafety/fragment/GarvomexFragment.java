/*
 * Shows the device list tab. On view creation it builds a presenter and asks it to load all
 * devices; the result comes back through displayDeviceList, which stores it and refreshes the list
 * on the UI thread. Tapping a row opens the operate screen for devices that are connected.
 * Long-pressing a row stores it in accessDevice and offers edit, delete or QR-code actions, all of
 * which read that field. The advertisement window's thread is paused, resumed and stopped along
 * with the fragment's lifecycle.
 */
package com.garvomex.inantersafety.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvomex.inantersafety.R;
import com.garvomex.inantersafety.activity.CodeDialogActivity;
import com.garvomex.inantersafety.activity.DeviceEditActivity;
import com.garvomex.inantersafety.activity.DeviceOperateActivity;
import com.garvomex.inantersafety.app.GarvomexApplication;
import com.garvomex.inantersafety.precenter.IFragmentGarvomexPrecenter;
import com.garvomex.inantersafety.precenter.impl.FragmentGarvomexPrecenter;
import com.garvomex.inantersafety.ui.CustomAdvertisementWindows;
import com.garvomex.inantersafety.util.Consts;
import com.garvomex.inantersafety.util.CustomOnClickListener;
import com.garvomex.inantersafety.view.IFragmentGarvomexView;
import com.garvomex.library_v1.entity.DeviceInfo;
import com.garvomex.library_v1.ui.CustomDeviceList;
import com.garvomex.library_v1.ui.CustomDialog;
import com.garvomex.library_v1.util.ToastUtil;

import java.util.List;

public class GarvomexFragment extends Fragment implements IFragmentGarvomexView, Consts{

	private CustomAdvertisementWindows advertisementWindow;
	private CustomDeviceList deviceList;
	private List<DeviceInfo> deviceInfoList;
	private View view;
	private IFragmentGarvomexPrecenter precenter;
	protected DeviceInfo accessDevice;
	
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept in a field because setViews looks its children up in it.
		view=inflater.inflate(R.layout.fragment_garvomex, null);
		precenter=new FragmentGarvomexPrecenter(this,getContext());
		// setViews must run before setDeviceList, which attaches listeners to deviceList, and the
		// presenter must already exist because setDeviceList calls it first.
		setViews();
		setDeviceList();
		return view;
	}

	private void setViews() {
		advertisementWindow=(CustomAdvertisementWindows)view.findViewById(R.id.fragment_garvomex_advertisement_window);
		deviceList=(CustomDeviceList)view.findViewById(R.id.fragment_garvomex_device_list);
	}
	
	/**
	 * 生命周期函数
	 */
	@Override
	public void onPause(){
		super.onPause();
		// Pauses the advertisement rotation while the fragment is not visible; onResume resumes it
		// and onDestroy stops it for good.
		advertisementWindow.pauseThread();
	}
	
	/**
	 * 生命周期函数
	 */
	@Override
	public void onResume(){
		super.onResume();
		advertisementWindow.rescoverThread();
	}
	
	/**
	 * 生命周期函数
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		GarvomexApplication.getApp().getActivityList().remove(this);
		advertisementWindow.stopThread();
	}
	
	/**
	 * 设置设备的事件
	 */
	private void setDeviceList(){
		precenter.loadAllDevicesData();
		deviceList.setOnDeviceItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GarvomexApplication.getApp().play_flush();
				// position indexes the list last passed to displayDeviceList, so the rows shown
				// must be in the same order as deviceInfoList.
				DeviceInfo deviceInfo=deviceInfoList.get(position);
 				// A connect value of 0 marks a device that cannot be operated, so only a toast
 				// appears. Otherwise DeviceOperateActivity opens and receives just the row
 				// position, not the device.
 				if(deviceInfo.getDeviceConnect()==0){
					ToastUtil.displayByToast(getActivity(), "目标设备不可操作");
				}else {
					Intent intent=new Intent(getActivity(),DeviceOperateActivity.class);
					intent.putExtra("position", position);
					getActivity().startActivity(intent);
				}
			}
			
		});
		
		deviceList.setOnDeviceItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				GarvomexApplication.getApp().play_flush();
				// accessDevice keeps the long-pressed device for the edit, delete and QR-code
				// actions, which run after this method has returned.
				accessDevice=deviceInfoList.get(position);
				final CustomDialog dialog=new CustomDialog(getContext());
				dialog.setDialogMode(CustomDialog.MODE_ITEM_LIST);
				dialog.setDialogTitle(accessDevice.getDeviceName());
				// Labels and icons are parallel arrays in the same order: edit, delete, QR code.
				// The switch below handles rl_itm1 as edit, rl_itm2 as delete and rl_itm3 as QR
				// code.
				String [] strs={"编    辑","删    除","二维码"};
				int [] ids={R.drawable.dialog_item_edit_icon,
						R.drawable.dialog_item_delete_icon,
						R.drawable.dialog_item_code_icon};
				dialog.setItemList(strs,ids,new CustomOnClickListener() {

					@Override
					public void onClickDo(View v) {
						switch (v.getId()) {
						case R.id.rl_itm1:
							turnToEditDeviceActivity();
							break;
						case R.id.rl_itm2:
							displayDialog();
							break;
						case R.id.rl_itm3:
							Intent intent=new Intent(getActivity(),CodeDialogActivity.class);
							intent.putExtra("serial", accessDevice.getDeviceSerialNumber());
							intent.putExtra("name",accessDevice.getDeviceName());
							startActivity(intent);
							break;
						default:
							break;
						}
						// The menu closes after every choice, including delete, which opens its
						// own confirmation dialog.
						dialog.dismiss();
					}
				});	
				dialog.setItemButton("取消", new CustomOnClickListener() {
					
					@Override
					public void onClickDo(View v) {
						dialog.dismiss();
					}
				});	
				
				dialog.show();
				// Returning true consumes the long press, so no item click is delivered for the
				// same touch.
				return true;
			}
		});
	}
	
	private void turnToEditDeviceActivity(){
		Intent intent=new Intent(getActivity(),DeviceEditActivity.class);
		intent.putExtra("serialnumber", accessDevice.getDeviceSerialNumber());
		intent.putExtra("devicename", accessDevice.getDeviceName());
		startActivity(intent);
	}
	
	private void displayDialog(){
		final CustomDialog dialog=new CustomDialog(getContext());
		dialog.setDialogMessage("确定要删除\t"+accessDevice.getDeviceName()+"\t吗？");
		dialog.setDialogTitle("警告");
		dialog.setSubmitButton("确定", new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				// Deletion happens only on confirmation and is keyed by the serial number of
				// accessDevice.
				precenter.deleteDevice(accessDevice.getDeviceSerialNumber());
				dialog.dismiss();
			}
		});
		dialog.setCancelButton("取消", new CustomOnClickListener() {
			
			@Override
			public void onClickDo(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public IFragmentGarvomexPrecenter getPrecenter(){
		return precenter;
	}

	@Override
	public void displayDeviceList(List<DeviceInfo> lists) {
		// The list is stored before posting so the click listeners index the same data that gets
		// displayed. The runnable reads the field when it runs, so if a later call has replaced
		// the list by then, the later list is shown.
		deviceInfoList=lists;	

		// Kept here, as the fragment may be detached before the posted update runs.
		final Activity activity = getActivity();
		if(null!=activity){

			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					for(DeviceInfo deviceInfo:deviceInfoList){

						// The flag is cleared before broadcasting, so each state change produces
						// one BROADACTION_DEVSTATE broadcast with the device name and serial
						// number, even if the same objects are displayed again.
						if(deviceInfo.isNetStateChanged()){
							deviceInfo.setNetStateChanged(false);

							Intent intent = new Intent("BROADACTION_DEVSTATE");
							intent.putExtra("deviceName", deviceInfo.getDeviceName());
							intent.putExtra("serialNumber", deviceInfo.getDeviceSerialNumber());
							activity.sendBroadcast(intent);
						}
					}
					
					// The list view is refreshed only after the broadcasts, on the UI thread.
					deviceList.displayDeviceList(deviceInfoList);
				}
			});
		}
	}

}
