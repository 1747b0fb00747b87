/*
 * Shows and edits one JMessage group's settings. onCreate reads the group ID, then initview
 * fetches the group asynchronously and fills in the avatar, notice, name, member count, member
 * strip and no-disturb switch, enabling the edit rows only for the group owner. Clicks go through
 * onClick either to a permission-gated photo picker or to the notice, name and member screens.
 * Their results return in onActivityResult, which pushes avatar, notice or name changes to the
 * server. Notice and name labels are refreshed through the Handler, and the avatar is reloaded
 * inside its update callback.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadAvatarCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.example.com.statusbarutil.StatusBarUtil;
import com.huantansheng.easyphotos.EasyPhotos;
import com.suke.widget.SwitchButton;
import com.zaldarel.android.R;
import com.zaldarel.android.ui.adapter.IM_GroupSettingMemberAdapter;
import com.zaldarel.android.utils.GlideEngine;
import com.zaldarel.android.utils.IMCacheActivityListUtil;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.widget.RoundImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class IM_GroupSettingActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Group ID read from the "groupID" extra; it is 0 when the extra is absent, and every
	 * getGroupInfo call here uses it.
	 */
	long getgroupID;
	ImageView iv_back;
	RelativeLayout rl_change_groupavatar;
	RoundImageView riv_groupavatar;
	ImageView iv_changeavatar;
	LinearLayout ll_group_notice;
	TextView tv_group_notice;
	ImageView iv_enter_group_notice;
	LinearLayout ll_change_groupname;
	TextView tv_group_name;
	ImageView iv_enter_group_name;
	LinearLayout ll_groupmember;
	TextView tv_group_member;
	ImageView iv_enter_group_member;
	RecyclerView recyc_groupmember;
	SwitchButton btn_nodisturb;
	LinearLayoutManager linearLayoutManager;
	IM_GroupSettingMemberAdapter im_groupSettingMemberAdapter;
	private UserInfo myuserinfo;
	/**
	 * Assigned only when the first getGroupInfo call succeeds and stays null until then; onClick,
	 * onActivityResult and the compress callback all dereference it, and only the no-disturb
	 * listener checks it for null.
	 */
	private GroupInfo mygroupInfo;
	private LiveHelper liveHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_groupsetting);
		StatusBarUtil.setImmersiveStatusBar(this,true);
		// Registers this screen in the shared activity list at most once; onDestroy removes it
		// again.
		if(!IMCacheActivityListUtil.activityList.contains(this))IMCacheActivityListUtil.addActivity(this);
		// Must run before initview, which passes getgroupID to getGroupInfo.
		getintentdata();
		initview();
	}

	@Override
	protected void onDestroy() {
		IMCacheActivityListUtil.activityList.remove(this);
		super.onDestroy();
	}

	private void getintentdata() {
		getgroupID=getIntent().getLongExtra("groupID",0);
	}

	private void initview() {
		iv_back=findViewById(R.id.iv_back);
		rl_change_groupavatar=findViewById(R.id.rl_change_groupavatar);
		riv_groupavatar=findViewById(R.id.riv_groupavatar);
		iv_changeavatar=findViewById(R.id.iv_changeavatar);
		ll_group_notice=findViewById(R.id.ll_group_notice);
		tv_group_notice=findViewById(R.id.tv_group_notice);
		iv_enter_group_notice=findViewById(R.id.iv_enter_group_notice);
		ll_change_groupname=findViewById(R.id.ll_change_groupname);
		tv_group_name=findViewById(R.id.tv_group_name);
		iv_enter_group_name=findViewById(R.id.iv_enter_group_name);
		ll_groupmember=findViewById(R.id.ll_groupmember);
		tv_group_member=findViewById(R.id.tv_group_member);
		iv_enter_group_member=findViewById(R.id.iv_enter_group_member);
		recyc_groupmember=findViewById(R.id.recyc_groupmember);
		btn_nodisturb=findViewById(R.id.btn_nodisturb);

		liveHelper = new LiveHelper(this);

		linearLayoutManager = new LinearLayoutManager(this);
		// Horizontal layout turns the member list into a single scrolling strip of avatars.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		im_groupSettingMemberAdapter = new IM_GroupSettingMemberAdapter(this);

		recyc_groupmember.setLayoutManager(linearLayoutManager);
		recyc_groupmember.setAdapter(im_groupSettingMemberAdapter);
		// Captured before the fetch because the callback compares the group owner against this
		// user's name.
		myuserinfo=JMessageClient.getMyInfo();

		JMessageClient.getGroupInfo(getgroupID, new GetGroupInfoCallback() {
			@Override
			public void gotResult(int i, String s, GroupInfo groupInfo) {
				// Response code 0 means success; any other code leaves every view at its layout
				// default and mygroupInfo null.
				if(i==0){
					mygroupInfo=groupInfo;

					// The server reports no-disturb as 1 for on, and any other value unchecks the
					// switch.
					if(mygroupInfo.getNoDisturb()==1){
						btn_nodisturb.setChecked(true);
					}else{
						btn_nodisturb.setChecked(false);
					}
					// Only the owner gets clickable rows and visible arrows; for everyone else the
					// rows are disabled and the arrows are GONE.
					if(mygroupInfo.getGroupOwner().equals(myuserinfo.getUserName())){
						rl_change_groupavatar.setEnabled(true);//群头像是否可以点击
						iv_changeavatar.setVisibility(View.VISIBLE);//设置群头像右侧箭头是否显示
						ll_group_notice.setEnabled(true);//群公告是否可以点击
						iv_enter_group_notice.setVisibility(View.VISIBLE);//设置群公告右侧箭头是否显示
						ll_change_groupname.setEnabled(true);//群名称是否可以点击
						iv_enter_group_name.setVisibility(View.VISIBLE);//设置群名称右侧箭头是否显示
						ll_groupmember.setEnabled(true);//群成员是否可以点击
						iv_enter_group_member.setVisibility(View.VISIBLE);//设置群成员右侧箭头是否显示



						// The owner's strip shows at most 6 real members followed by the two
						// placeholders; with 10 members it holds members 0–5 plus add and remove,
						// 8 items, and with 3 members it holds all 3 plus both placeholders, 5
						// items.
						if(mygroupInfo.getGroupMembers().size()>6){
							List<UserInfo> newuserinfolist = new ArrayList<>();
							for(int u=0;u<6;++u){
								newuserinfolist.add(mygroupInfo.getGroupMembers().get(u));
							}
							UserInfo newuserinfo1 = getnewuserinfo("addmember");
							UserInfo newuserinfo2 = getnewuserinfo("removemember");
							newuserinfolist.add(newuserinfo1);
							newuserinfolist.add(newuserinfo2);
							im_groupSettingMemberAdapter.setDatas(newuserinfolist);
						}else{
							List<UserInfo> newuserinfolist2 = new ArrayList<>();
							UserInfo usernewuserinfo1 = getnewuserinfo("addmember");
							UserInfo usernewuserinfo2 = getnewuserinfo("removemember");
							newuserinfolist2.addAll(mygroupInfo.getGroupMembers());
							newuserinfolist2.add(usernewuserinfo1);
							newuserinfolist2.add(usernewuserinfo2);
							im_groupSettingMemberAdapter.setDatas(newuserinfolist2);
                        }



					}else{
						rl_change_groupavatar.setEnabled(false);//群头像是否可以点击
						iv_changeavatar.setVisibility(View.GONE);//设置群头像右侧箭头是否显示
						ll_group_notice.setEnabled(false);//群公告是否可以点击
						iv_enter_group_notice.setVisibility(View.GONE);//设置群公告右侧箭头是否显示
						ll_change_groupname.setEnabled(false);//群名称是否可以点击
						iv_enter_group_name.setVisibility(View.GONE);//设置群名称右侧箭头是否显示
						ll_groupmember.setEnabled(false);//群成员是否可以点击
						iv_enter_group_member.setVisibility(View.GONE);//设置群成员右侧箭头是否显示


						// Non-owners get up to 8 real members and no placeholders; with 10 members
						// only indices 0–7 are shown.
						if(mygroupInfo.getGroupMembers().size()>8){
							List<UserInfo> newuserinfolist = new ArrayList<>();
							for(int u=0;u<8;++u){
								newuserinfolist.add(mygroupInfo.getGroupMembers().get(u));
							}
							im_groupSettingMemberAdapter.setDatas(newuserinfolist);
						}else{
							im_groupSettingMemberAdapter.setDatas(mygroupInfo.getGroupMembers());
                        }
					}
					// Falls back to the default portrait when getAvatarFile has no image to load.
					Glide.with(IM_GroupSettingActivity.this)
							.load(mygroupInfo.getAvatarFile())
							.dontAnimate()
							.error(R.drawable.default_portrait_icon)
							.into(riv_groupavatar);


					tv_group_notice.setText(mygroupInfo.getGroupDescription());
					tv_group_name.setText(mygroupInfo.getGroupName());
					// The count comes from the full member list, so it can be larger than the
					// number of items in the strip.
					tv_group_member.setText(mygroupInfo.getGroupMembers().size()+"人");
				}
			}
		});




		iv_back.setOnClickListener(this);
		rl_change_groupavatar.setOnClickListener(this);
		ll_group_notice.setOnClickListener(this);
		ll_change_groupname.setOnClickListener(this);
		ll_groupmember.setOnClickListener(this);
		// Sends 1 when checked and 0 when unchecked; the server result is only logged, and the
		// switch is not moved back if the call fails.
		btn_nodisturb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				if(mygroupInfo!=null){
					if(isChecked){
						mygroupInfo.setNoDisturb(1, new BasicCallback() {
							@Override
							public void gotResult(int i, String s) {
								Log.i("阿明","设置免打扰i: "+i+" s:"+s);
							}
						});
					}else{
						mygroupInfo.setNoDisturb(0, new BasicCallback() {
							@Override
							public void gotResult(int i, String s) {
								Log.i("阿明","取消免打扰i: "+i+" s:"+s);

							}
						});
					}

				}

			}
		});
		im_groupSettingMemberAdapter.setOnClickListener(new IM_GroupSettingMemberAdapter.OnClickListener() {
			@Override
			public void onAvatarClickListener(int posiont) {
				// Position indexes the adapter's current list, which for the owner also contains
				// the two placeholder entries after the real members.
				startActivity(new Intent(IM_GroupSettingActivity.this,IM_PersonalDataActivity.class).putExtra("imusername",im_groupSettingMemberAdapter.getDatas().get(posiont).getUserName()).putExtra("cansendmessage",true));
			}

			@Override
			public void onAddPersonClickListener() {

			}

			@Override
			public void onRemovePersonClickListener() {

			}
		});


	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.iv_back:
				finish();
				break;
			case R.id.rl_change_groupavatar:
				requestCamera();
				break;
			case R.id.ll_group_notice:
				// Request code 99 opens the notice editor prefilled with the current description;
				// onActivityResult reads its "GroupNotice" extra.
				startActivityForResult(new Intent(IM_GroupSettingActivity.this,IM_GroupSettingNoticeActivity.class).putExtra("GroupNotice",mygroupInfo.getGroupDescription()),99);
				break;
			case R.id.ll_change_groupname:
				// Request code 98 opens the name editor prefilled with the current name; the
				// result's "GroupName" extra is applied in onActivityResult.
				startActivityForResult(new Intent(IM_GroupSettingActivity.this,IM_GroupSettingNameActivity.class).putExtra("GroupName",mygroupInfo.getGroupName()),98);
				break;
			case R.id.ll_groupmember:
				// Passes the ID under the "GroupID" key, which is the key the member list screen
				// reads.
				startActivity(new Intent(IM_GroupSettingActivity.this,IM_GroupSettingMemberActivity.class).putExtra("GroupID",getgroupID));
				break;
			default:
				break;
		}
	}

	//申请权限后选择相片
	public void requestCamera(){
		// First step of the avatar change: permissions, then requestAlbums, then onActivityResult
		// with request code 4353, then compressWithLs, then updateAvatar. The RxPermissions
		// request emits true only when all three permissions are granted.
		liveHelper.rxPermissions
				.request(
						Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE)
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean granted) throws Exception {
						if (granted) {
							LLog.w("++++++++++++++++++++++++++++++++");
							requestAlbums();
						} else {
							Toast.makeText(IM_GroupSettingActivity.this,"权限申请失败",Toast.LENGTH_SHORT).show();
						}
					}
				});
	}


	//选择相片
	public void requestAlbums(){
		// Opens a single-pick album without the puzzle menu; the chosen path comes back under
		// request code 4353.
		EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
				.setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
				.setCount(1)
				.setPuzzleMenu(false)
				.start(4353);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the photo branch needs RESULT_OK. The notice and name branches check only for
		// non-null data: the name screen returns result code 98, and a back press gives null data,
		// so nothing is updated.
		if(RESULT_OK == resultCode) {
			if (requestCode == 4353) {
				ArrayList<String> resultPhotos = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
				if (resultPhotos.size() != 0) {
					compressWithLs(resultPhotos);
				}
			}
		}
		if(requestCode==99 && data!=null){
			// Once the server accepts the change, message 291 asks the Handler to refetch and
			// redraw the notice label.
			mygroupInfo.updateDescription(data.getStringExtra("GroupNotice"), new BasicCallback() {
				@Override
				public void gotResult(int i, String s) {
					if(i==0){
						handler.sendEmptyMessage(291);
					}
				}
			});
		}else if(requestCode==98 && data!=null){
			// On success, message 292 triggers the same refresh for the name label.
			mygroupInfo.updateName(data.getStringExtra("GroupName"), new BasicCallback() {
				@Override
				public void gotResult(int i, String s) {
					if(i==0){
						handler.sendEmptyMessage(292);
					}
				}
			});
		}
	}
	public void compressWithLs(List<String> photos) {
		// Luban writes compressed copies into the helper's photo directory and calls onSuccess
		// with each output file.
		Luban.with(this)
				.load(photos)
				.ignoreBy(50)
				.setTargetDir(liveHelper.getPhotoPath())
				.setCompressListener(new OnCompressListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(File file) {
						LLog.w("---头像的路径: "+file.getAbsolutePath());
						LLog.w("---大小: "+file.length());
						LLog.w("---name: "+file.getName());
						// The avatar format argument is the file name cut at its last dot, so
						// "abc.jpg" gives "abc"; on success the avatar view is reloaded from the
						// updated group.
						mygroupInfo.updateAvatar(file, file.getName().substring(0,file.getName().lastIndexOf(".")), new BasicCallback() {
							@Override
							public void gotResult(int i, String s) {
								Log.i("阿明","修改头像i: "+i+" s: "+s);
								if(i==0){
									Glide.with(IM_GroupSettingActivity.this)
											.load(mygroupInfo.getAvatarFile())
											.dontAnimate()
											.error(R.drawable.default_portrait_icon)
											.into(riv_groupavatar);
								}
							}
						});

					}

					@Override
					public void onError(Throwable e) {
						LLog.w("---头像压缩失败: "+e);
						Toast.makeText(IM_GroupSettingActivity.this,"头像压缩失败",Toast.LENGTH_SHORT).show();
					}
				}).launch();
	}
	//占位用户，getNoteText 返回类型标记（addmember / removemember）
	private UserInfo getnewuserinfo(String user_type){
		// Placeholder entry with no name, display name, avatar or app key; every setter and async
		// call is a no-op, and getNoteText returns the user_type marker.
		UserInfo userInfo = new UserInfo() {
			@Override
			public boolean isFriend() {
				return false;
			}

			@Override
			public void removeFromFriendList(BasicCallback callback) {

			}

			@Override
			public void setNoDisturb(int i, BasicCallback callback) {

			}

			@Override
			public int getNoDisturb() {
				return 0;
			}

			@Override
			public int getBlacklist() {
				return 0;
			}

			@Override
			public void updateNoteText(String s, BasicCallback callback) {

			}

			@Override
			public String getNoteText() {
				return user_type;
			}

			@Override
			public void updateNoteName(String s, BasicCallback callback) {

			}

			@Override
			public String getNotename() {
				return null;
			}

			@Override
			public String getDisplayName() {
				return null;
			}

			@Override
			public long getBirthday() {
				return 0;
			}

			@Override
			public void setBirthday(long l) {

			}

			@Override
			public File getBigAvatarFile() {
				return null;
			}

			@Override
			public void getBigAvatarBitmap(GetAvatarBitmapCallback callback) {

			}

			@Override
			public File getAvatarFile() {
				return null;
			}

			@Override
			public void getAvatarFileAsync(DownloadAvatarCallback callback) {

			}

			@Override
			public void getAvatarBitmap(GetAvatarBitmapCallback callback) {

			}

			@Override
			public String getAppKey() {
				return null;
			}

			@Override
			public void setUserExtras(String s, String s1) {

			}

			@Override
			public void setUserExtras(Map<String, String> map) {

			}
		};
		return userInfo;
	}
	/**
	 * Created during activity construction, so it runs on the UI thread; it moves server callbacks
	 * onto that thread. Code 291 refreshes the notice and 292 the name, both after a new
	 * getGroupInfo, taking the text from mygroupInfo rather than from the freshly returned
	 * groupInfo.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==291){
				JMessageClient.getGroupInfo(getgroupID, new GetGroupInfoCallback() {
					@Override
					public void gotResult(int i, String s, GroupInfo groupInfo) {
						if(i==0){
							tv_group_notice.setText(mygroupInfo.getGroupDescription());
						}
					}
				});

			}else if(msg.what==292){
				JMessageClient.getGroupInfo(getgroupID, new GetGroupInfoCallback() {
					@Override
					public void gotResult(int i, String s, GroupInfo groupInfo) {
						if(i==0){
							tv_group_name.setText(mygroupInfo.getGroupName());
						}
					}
				});
			}

		}
	};
}
