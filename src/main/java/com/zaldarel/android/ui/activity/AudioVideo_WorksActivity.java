/*
 * Lists the user's own works for one courseware in a two-column grid, fetched 20 at a time, and
 * lets each work be expanded, edited, opened or deleted. onResume resets to page 1 and reloads, so
 * coming back from the add, edit or detail screens refreshes the list, while load-more raises
 * currentPage and getWorksList appends the next page. A delete tap stores deleteposition and shows
 * the dialog built in dialoginit. Its delete button calls deleteworks, which sends an update with
 * state 3 and removes that work from the adapter on success.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.AudioVideoWorksEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.AudioVideoWorksListAdapter;
import com.zaldarel.android.ui.dialog.Dialog_deleteworks;
import com.zaldarel.android.utils.LLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PutRequest;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

public class AudioVideo_WorksActivity extends BaseEyeActivity {
    /**
     * 1-based page sent to the server. onResume sets it to 1, load-more raises it, and a failed
     * later page lowers it again.
     */
    private int currentPage = 1;
    /**
     * Read from the intent (default 0). It is sent as courseWareId and forwarded to the add/edit
     * screen.
     */
    private int cwId;
    private int courseId;
    AudioVideoWorksListAdapter audioVideoWorksListAdapter;

    GridLayoutManager linearLayoutManager;
    /**
     * Replaced by the adapter's own list on each function tap, so the toggle edits the adapter's
     * items in place.
     */
    List<AudioVideoWorksEntity.DataBean.ListBean> mydatalist = new ArrayList<>();
    /**
     * The dialog's delete button reads this. It holds the
     * index captured when the delete icon was tapped.
     */
    private int deleteposition;// 删除条目位置
    private Dialog_deleteworks dialog_deleteworks;
    /**
     * Kept because dialoginit takes the dialog's delete and cancel buttons from the builder rather
     * than from the dialog.
     */
    private Dialog_deleteworks.Builder dialog_deleteworksbuilder;
    /**
     * These two flags are only read from the intent and forwarded as extras to the add/edit
     * screen.
     */
    private int opusIsNeedClassify;
    private int opusIsNeedDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initview looks up its views. dialoginit then creates the
        // dialog that delete taps show.
        setContentView(R.layout.activity_audiovideo_works);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        initview();
        dialoginit();
    }

    @Override
    public void finish() {
        super.finish();
        // Placed here rather than in the back handler so every close path, including the title
        // bar's left button, uses the exit animation.
        overridePendingTransition(0, R.anim.exit);
    }

    TitleBar tb_title_bar;
    SpringView myspringview;
    RecyclerView listview_works;
    ImageView iv_no_content;

    private void initview() {
        // Missing extras read as 0, which is then sent to the server as is.
        cwId = getIntent().getIntExtra("cwId", 0);
        courseId = getIntent().getIntExtra("courseId", 0);
        opusIsNeedClassify = getIntent().getIntExtra("opusIsNeedClassify", 0);
        opusIsNeedDetail = getIntent().getIntExtra("opusIsNeedDetail", 0);
        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
        myspringview = (SpringView) findViewById(R.id.myspringview);
        listview_works = (RecyclerView) findViewById(R.id.listview_works);
        iv_no_content = (ImageView) findViewById(R.id.iv_no_content);


        audioVideoWorksListAdapter = new AudioVideoWorksListAdapter(this);
        linearLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        listview_works.setAdapter(audioVideoWorksListAdapter);
        listview_works.setLayoutManager(linearLayoutManager);

        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                // The limit counts items already loaded. With 5 or more (size > 4) a toast is
                // shown and no screen opens; with 4 the add screen opens. A null list counts as
                // under the limit.
                if (audioVideoWorksListAdapter != null && audioVideoWorksListAdapter.getDatas() != null && audioVideoWorksListAdapter.getDatas().size() > 4) {
                    Toast.makeText(AudioVideo_WorksActivity.this, "作品上传超过限制", Toast.LENGTH_SHORT).show();
                } else {
                    // No commentId is passed, which is how this start differs from the edit start
                    // below.
                    startActivity(new Intent(AudioVideo_WorksActivity.this, AudioVideo_WorkAddEditActivity.class)
                            .putExtra("opusIsNeedDetail", opusIsNeedDetail)
                            .putExtra("opusIsNeedClassify", opusIsNeedClassify)
                            .putExtra("courseId", courseId)
                            .putExtra("cwId", cwId)
                    );
                }
            }
        });
        // Only a footer is set and onRefresh is empty, so only pulling up to load more has an
        // effect.
        myspringview.setFooter(new DefaultFooter(this));
        myspringview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadmore() {
                // The page is raised before the request. getWorksList captures it so a failure can
                // step back to the previous page.
                currentPage++;
                getWorksList(cwId);
                // Called at once rather than in the callback, so the footer closes before the page
                // arrives.
                myspringview.onFinishFreshAndLoad();
            }

        });

        audioVideoWorksListAdapter.setOnClickListener(new AudioVideoWorksListAdapter.OnClickListener() {
            @Override
            public void onfunctionClickListener(int position) {
                mydatalist = audioVideoWorksListAdapter.getDatas();
                // Flips the item's open flag, then passes the same list back to setDatas so the
                // grid redraws.
                if (mydatalist.get(position).isIsopen()) {
                    mydatalist.get(position).setIsopen(false);
                } else {
                    mydatalist.get(position).setIsopen(true);
                }

                audioVideoWorksListAdapter.setDatas(mydatalist);
            }

            @Override
            public void oneditClickListener(int position) {
                startActivity(new Intent(AudioVideo_WorksActivity.this, AudioVideo_WorkAddEditActivity.class)
                        .putExtra("opusIsNeedDetail", opusIsNeedDetail)
                        .putExtra("opusIsNeedClassify", opusIsNeedClassify)
                        .putExtra("courseId", courseId)
                        .putExtra("cwId", cwId)
                        .putExtra("commentId", audioVideoWorksListAdapter.getDatas().get(position).getCommentsId())
                );
            }

            @Override
            public void ondeleteClickListener(int position) {
                // Stored because the dialog's delete button fires later and has no position of its
                // own.
                deleteposition = position;
                dialog_deleteworks.show();

            }

            @Override
            public void onitemClickListener(int position) {
                startActivity(new Intent(AudioVideo_WorksActivity.this, AudioVideo_WorkDetailActivity.class)
                                .putExtra("commentId", audioVideoWorksListAdapter.getDatas().get(position).getCommentsId())
                );


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentPage = 1;
        // Each resume reloads page 1, which replaces the adapter data, so works added or edited on
        // other screens show up.
        getWorksList(cwId);
    }

    private void dialoginit() {
        dialog_deleteworksbuilder = new Dialog_deleteworks.Builder(this);
        dialog_deleteworks = dialog_deleteworksbuilder.create();
        // The listeners below are attached to buttons taken from the builder, so they act on the
        // dialog that create() returned.
        btn_delete = dialog_deleteworksbuilder.getBtn_delete();
        btn_cancel = dialog_deleteworksbuilder.getBtn_cancel();

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the stored position, then closes the dialog. deleteworks reads the item
                // immediately, before any reload can change the list.
                deleteworks(deleteposition);
                dialog_deleteworks.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_deleteworks.dismiss();
            }
        });
    }


    private TextView btn_delete;
    private TextView btn_cancel;

    /**
     * Requests page currentPage of 20 items. Page 1 replaces the adapter data and shows or hides
     * the empty image. Later pages append only when they bring items, and a later page that fails
     * is stepped back so it is asked for again.
     */
    public void getWorksList(int courseWareId) {
        // Captured so the callbacks know which page they answer. onError lowers currentPage only
        // if it still equals this page. For example, load-more sets it to 3 and the request fails,
        // so it goes back to 2 and the next load-more asks for 3 again.
        final int page = currentPage;
        GetRequest getRequest = EasyHttp.get("/api/comments/listOpusSquareByMy");
        getRequest
                .params("currentPage", "" + page)
                .params("pageSize", "" + 20)
                .params("courseWareId", "" + courseWareId)
                .params("courseId", "" + courseId)
                .execute(new SimpleCallBack<AudioVideoWorksEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // Page 1 is never stepped back, since there is no page 0 to fall back to.
                        if (page > 1 && currentPage == page) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onSuccess(AudioVideoWorksEntity response) {
                        LLog.w("ListUserHomeworkListEntity  response: " + response);
                        if (page == 1) {
                            if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                                iv_no_content.setVisibility(View.GONE);
                            } else {
                                iv_no_content.setVisibility(View.VISIBLE);
                            }

                            // A null data object clears the adapter with an empty list instead of
                            // passing null.
                            audioVideoWorksListAdapter.setDatas(response.getData() != null ? response.getData().getList() : new ArrayList<AudioVideoWorksEntity.DataBean.ListBean>());
                        } else {
                            if (response.getData() != null && response.getData().getList() != null && response.getData().getList().size() > 0) {
                                // An empty later page leaves the list unchanged.
                                audioVideoWorksListAdapter.addDatas(response.getData().getList());
                            }
                        }
                    }

                });
    }

    /**
     * 删除提交作品
     */

    private void deleteworks(int position) {
        // Captured before the request so that onSuccess removes this object and not whatever sits
        // at the index when the reply arrives.
        final AudioVideoWorksEntity.DataBean.ListBean work = audioVideoWorksListAdapter.getDatas().get(position);
        PutRequest postRequest = EasyHttp.put("/api/comments/updateOpus");
        // The work's current id, source, courseware, detail and title are sent back together with
        // state 3. A success of this update is what counts as the delete here.
        postRequest
                .json("commentsId", audioVideoWorksListAdapter.getDatas().get(position).getCommentsId())
                .json("commentsSource", audioVideoWorksListAdapter.getDatas().get(position).getCommentsSource())
                .json("courseWareId", audioVideoWorksListAdapter.getDatas().get(position).getCourseWareId())
                .json("detail", audioVideoWorksListAdapter.getDatas().get(position).getDetail())
                .json("state", 3)
                .json("title", audioVideoWorksListAdapter.getDatas().get(position).getTitle())
                .execute(new ExSimpleCallBack<Object>(this) {
                    @Override
                    public void onError(ApiException e) {
                        // A failure is only logged, so the work stays in the list.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // Removes the deleted work itself; an earlier delete may have moved its row.
                        audioVideoWorksListAdapter.getDatas().remove(work);
                        // The whole grid redraws after the removal.
                        audioVideoWorksListAdapter.notifyDataSetChanged();

                    }

                });
    }

}
