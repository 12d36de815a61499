/*
 * Hosts a task web page. onCreate reads the launch extras, has TaskManager set up the TaskWebView
 * with its chrome and web clients, and loads the ad URL. The load's result decides whether the
 * activity is on a task page. onResume refreshes state, runs the claim and task time checks, and
 * then shows a single task, the task list or the share-app check, using a task id cached in
 * PrefStore. Back presses go first to the chrome client, then to web history, the rule overlay or
 * TaskManager. onDestroy clears the static ids, the cached key and the view references.
 */
package com.ew.sdk.task.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroren.tattoo.R;
import com.ew.sdk.base.bridge.js.BridgeManager;
import com.ew.sdk.task.bridge.OfferBridge;
import com.ew.sdk.task.ui.webview.TaskWebChromeClient;
import com.ew.sdk.task.ui.webview.TaskWebView;

import e.w.ActivityTracker;
import e.w.ClaimTimeChecker;
import e.w.LogUtil;
import e.w.NetworkUtil;
import e.w.PrefStore;
import e.w.TaskInfo;
import e.w.TaskManager;
import e.w.TaskRepository;
import e.w.TaskTimeChecker;

public class WebActivity extends AppCompatActivity {
    private TaskWebView taskWebView;
    private String logTag = "TaskWebActivity";
    /**
     * Static, so every instance shares it and each onCreate overwrites it.
     */
    public static String enterType = null;
    /**当前的任务Id */
    public static String taskId = null;
    /** 指定单任务打开的任务类型 */
    public String singleTaskType = null;
    /**
     * Set in onCreate only after the single-task check. In single-task mode without showDetailTask
     * it stays null, and onResume's count and its early return then use null.
     */
    public String adType;
    /*** 当前页是任务展示页 */
    private boolean isTaskPage = false;
    /*** 是否显示规则页 */
    public boolean showRule;
    private Toolbar toolbar;
    /** 单任务打开 */
    public boolean singleTask = false;
    /**
     * Only used when a single task type is set on a task page. The first resume sets it and the
     * second clears it together with singleTaskType.
     */
    public boolean resumed = false;
    /*** 显示详情 */
    public boolean showDetailTask = false;
    /*** 管理器 */
    private TaskManager taskManager;
    private BridgeManager sdkManager;

    private ViewGroup videoLayout;
    public TaskWebChromeClient videoChromeClient;
    private View loadingView;
    private RelativeLayout nonVideoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            //去掉title
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.ew_activity_web);
            // 接收Extra参数
            Intent intent = getIntent();
            enterType = intent.getStringExtra("enterType");
            // The id is copied into the static field before the extra is blanked on the launch
            // intent itself. Later getIntent() reads of "id", as in onOptionsItemSelected,
            // therefore get an empty string unless the intent is replaced.
            taskId = intent.getStringExtra("id");
            // 重置taskId
            intent.putExtra("id", "");

            singleTask = intent.getBooleanExtra("singleTask", false);
            singleTaskType = intent.getStringExtra("singleTaskType");

            // Created before the single-task early return, so onResume's taskManager branches run
            // even when the web view is never set up.
            if (taskManager == null) taskManager = new TaskManager();

            LogUtil.d(logTag + " 任务类型:" + adType + " taskId:" + taskId
                    + " isShowRule:" + showRule);

            // In single-task mode without showDetailTask, onCreate stops here, with no bridge,
            // video views, web view or adType.
            if (singleTask) {
                showDetailTask = intent.getBooleanExtra("showDetailTask", false);
                if (!showDetailTask) {
                    return;
                }
            }

            String adUrl = intent.getStringExtra("adUrl");
            adType = intent.getStringExtra("adTypeKey");
            LogUtil.d(logTag + " 任务类型:" + adType + " taskId:" + taskId
                    + " enterType:" + enterType);

            sdkManager = new BridgeManager();

            // 初始化 视频参数
            initVideoViews();

            //设置 WebView 和 WebChromeClient
            taskWebView = (TaskWebView) findViewById(R.id.ew_task_webView);
            // Left null when adUrl is empty, and that null is passed to both clients.
            ProgressBar progressBar = null;
            if (!TextUtils.isEmpty(adUrl)) {
                progressBar= (ProgressBar) findViewById(R.id.ew_task_progress);
            }
            // 获取WebView
            taskWebView = taskManager.setupWebView(taskWebView, adType,singleTaskType);

            TextView title = (TextView) findViewById(R.id.ew_task_toolbar_title);

            // 设置监听
            videoChromeClient = taskManager.createChromeClient(this, sdkManager, progressBar, title, taskWebView,
                    loadingView, videoLayout, nonVideoLayout);
            // The same client instance goes to the manager and to the web view below. The web view
            // also keeps it because it is a TaskWebChromeClient.
            taskManager.bindChromeClient(WebActivity.this, videoChromeClient);
            //注册监听
            taskWebView.setWebChromeClient(videoChromeClient);
            taskWebView.setWebViewClient(taskManager.createWebViewClient(sdkManager, progressBar));
            taskManager.configureWebView(this, taskWebView);

            // The result drives toolbar setup here and the branches in onResume, onBackPressed and
            // onOptionsItemSelected.
            isTaskPage = taskManager.loadTaskUrl(adUrl, taskWebView);

            // Off a task page, the bridge registry is cleared so that earlier registrations are
            // dropped before OfferBridge is bound under that name.
            if (!isTaskPage) {
                sdkManager.getInstance().clear();
                sdkManager.getInstance().register("OfferBridge").bind(OfferBridge.class);
            }else {
                // Task pages whose URL contains "youtube" get no toolbar and so no options menu
                // handling.
                if (!adUrl.contains("youtube")) {
                    initToolbar();
                }
            }
        } catch (Exception e) {
            // Setup failures are printed and swallowed, so the activity stays open with whatever
            // fields were set before the failure.
            e.printStackTrace();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        try {
            // 广告数量
            int adSize = TaskRepository.getInstance().getTaskCount(adType);

            ActivityTracker.getInstance().register(this);

            // Read once here and used only for the early return further down.
            boolean networkFlag = NetworkUtil.isNetworkAvailable();

            if (taskManager != null) {
                if (TextUtils.isEmpty(singleTaskType)) {
                    this.taskManager.refresh();
                } else {
                    if (isTaskPage) {
                        if (!resumed) {
                            resumed = true;
                        } else {
                            singleTaskType = null;
                            resumed = false;
                        }
                    }
                }
            }

            LogUtil.d(logTag + " onResume adType:" + adType
                    + " size:" + adSize);
            ClaimTimeChecker.check();

            TaskTimeChecker.check(WebActivity.this, "");

            if (taskManager != null) {
                // The task list update runs only outside single-task mode.
                if (!singleTask) TaskListUpdater.update(this);

                // 有网络 && 内存中没有广告数据时
                if (networkFlag && adSize <= 0 && !TextUtils.isEmpty(adType)) {
                    // With network available, no cached tasks for a non-empty adType ends onResume
                    // here, skipping the single-task view, task list and share-app check.
                    return;
                }
            }

            // 同步获取taskIdKey
            String tempId = PrefStore.prefs.getString("taskIdKey", null);

            // A missing or empty key leaves task null for every branch below.
            LogUtil.d(logTag + " tempId:" + tempId);

            TaskInfo task = null;
            if (!TextUtils.isEmpty(tempId)) {
                // 当前任务
                task = TaskRepository.getInstance().getTask(tempId);
            }

            /**
             * 根据任务类型 不同展示不同UI
             */
             if(singleTask && taskManager != null ){
                // Example: when no task is cached, singleTaskType is empty and showDetailTask is
                // false, the static taskId is used for the lookup instead. In both branches
                // finish() only schedules the close, so showTaskSingle still runs when taskId is
                // empty.
                LogUtil.d(logTag + " showTaskSingle singleTaskType taskId:" + taskId);
                if (task == null && TextUtils.isEmpty(singleTaskType) && !showDetailTask) {
                    LogUtil.d(logTag + " showTaskSingle singleTaskType:" + singleTaskType +
                            " isShowDetailTask:" + showDetailTask + " taskId:" + taskId);
                    task = TaskRepository.getInstance().getTask(this.taskId);
                    if (TextUtils.isEmpty(this.taskId)) finish();
                    taskManager.showTaskSingle(this, task, tempId);
                } else {
                    if (TextUtils.isEmpty(this.taskId)) finish();
                    taskManager.showTaskSingle(this, task, tempId);
                }
                // Single-task mode never reaches the task list or share-app steps.
                return;
            }

            //网页不在任务页
            if (!this.isTaskPage && taskManager != null) {
                // Off a task page the list is shown, and the share-app check below still runs.
                LogUtil.d(logTag + " showTaskList");
                taskManager.showTaskList(this);
            }

            if (taskManager != null) {
                // 检查是否为分享App任务
                LogUtil.d(logTag + " checkTimeHvShareAppTask");
                // task may be null here when no key was stored or the lookup found nothing.
                taskManager.checkShareAppTask(this, task, tempId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onBackPressed() {
        try {
            // When the chrome client handles the press and returns true, nothing else happens.
            if (videoChromeClient != null && !videoChromeClient.onBackPressed()) {
                if (!this.isTaskPage) {
                    // 当前url中不包含offer & webview能回退
                    if (taskWebView.getUrl() != null && !taskWebView.getUrl().contains("offer") && taskWebView.canGoBack()) {
                        taskWebView.goBack();
                    }
                    // 显示任务规则页
                    else if (showRule && taskWebView != null) {
                        // Calls the page's closeModule script to dismiss the rule view instead of
                        // leaving the activity.
                        taskWebView.loadUrl("javascript:closeModule()");
                        showRule = false;
                    }
                    //其它网页
                    else {
                        super.onBackPressed();
                    }
                    // After any of the three branches, the activity also finishes when no tasks
                    // are cached for adType, even if the web view has just gone back.
                    if (TaskRepository.getInstance().getTaskCount(adType) <= 0) finish();
                } else {
                    if (taskManager != null) {
                        taskManager.handleBackPressed(this, taskWebView);
                    }
                }
            } else if (videoChromeClient == null) {
                super.onBackPressed();
                if (taskManager != null) {
                    taskManager.handleBackPressed(this, taskWebView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Once onDestroy has nulled the manager, results are ignored.
        if (taskManager != null) {
            taskManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // 加载菜单到ToolBar中
        getMenuInflater().inflate(R.menu.ew_task_toolbar_menu, menu);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        LogUtil.d(logTag + " menu id:" + item.getItemId() + " title:" + item.getTitle());

        try {
            // Menu items are handled only on task pages, and when the manager returns true the
            // normal back-press path runs.
            if (taskManager != null && isTaskPage) {
                String id = getIntent().getStringExtra("id");
                if (taskManager.onMenuItemSelected(this,taskWebView,item,id)) {
                    onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the superclass result whatever the manager did.
        return super.onOptionsItemSelected(item);
    }

    public String getEnterType() {
        return enterType;
    }

    public TaskWebView getTaskWebView() {
        return taskWebView;
    }

    public boolean isShowDetailTask() {
        return showDetailTask;
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        LogUtil.d(logTag + " onDestroy");

        // Resetting these flags matters little for this instance, but taskId and the stored key
        // cleared below are shared with later instances.
        resumed = false;

        showDetailTask = false;

        isTaskPage = false;
        if (!TextUtils.isEmpty(singleTaskType)) {
            singleTaskType = null;
        }
        if (showRule) {
            showRule = false;
        }
        if (!TextUtils.isEmpty(taskId)) {
            // taskId is static, so clearing it also affects any other WebActivity that is still
            // alive.
            taskId = null;
        }
        // A new instance's onResume will then find no cached task unless the key is stored again.
        PrefStore.prefs.putString("taskIdKey", null);

        if (taskManager != null) {
            taskManager = null;
        }

        if (sdkManager != null) {
            sdkManager = null;
        }

        if (taskWebView != null) {
            // destroy() releases the web view's resources, while the remaining assignments below
            // only drop references.
            taskWebView.destroy();
            taskWebView = null;
        }

        if (loadingView != null) {
            loadingView = null;
        }

        if (videoLayout != null) {
            videoLayout = null;
        }

        if (nonVideoLayout != null) {
            nonVideoLayout = null;
        }

        if (videoChromeClient != null) {
            videoChromeClient = null;
        }

        if (toolbar != null) {
            toolbar = null;
        }
    }

    /**
     * 处理视频相关信息
     */
    private void initVideoViews() {
        // loadingView is inflated with a null parent, so it is not in the layout until something
        // adds it. A failure here leaves these fields null for createChromeClient.
        try {
            // 全屏时我们的内容的容器
            videoLayout = (ViewGroup) findViewById(R.id.ew_task_videoLayout);
            // 我们的正常容器
            nonVideoLayout = (RelativeLayout) findViewById(R.id.ew_task_nonVideoLayout);
            // 加载视图被视频赞就绪前显示出来
            loadingView = getLayoutInflater().inflate(R.layout.ew_view_loading_video, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreate only for task pages whose URL lacks "youtube".
     */
    private void initToolbar() {
        try {
            toolbar = (Toolbar) findViewById(R.id.ew_task_toolbar);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            //设置 ToolBar 代替之前的 Bar
            setSupportActionBar(toolbar);
            // getSupportActionBar() returns this toolbar only after setSupportActionBar above, so
            // these two calls must stay in this order.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
