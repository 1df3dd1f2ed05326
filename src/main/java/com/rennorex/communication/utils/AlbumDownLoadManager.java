/*
 * A dispatcher thread takes Employee entries from a shared queue and starts one worker thread per
 * entry to fetch that user's small album, with at most five workers running at once. addDownload
 * and the workers share the downloading id set under the queue's monitor, which also carries the
 * wait/notify handshake. A successful worker stores the album update time, plus the login info
 * timestamp when the employee is the logged-in user. stopDown ends the loop.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.store.OrganizationDAO;

import java.util.HashSet;
import java.util.Vector;

/**
 * 头像下载管理
 */
public class AlbumDownLoadManager extends Thread {
    private static String TAG = "AlbumDownLoadManager";

    private Context context;// 上下文
    private Vector<Employee> queue;// 队列
    /**
     * Holds ids that are queued or in progress: an id stays from addDownload until its worker
     * ends, so repeat requests for it are dropped meanwhile.
     */
    private HashSet<Integer> downloading;// 正在下载的id
    private OrganizationDAO dao;
    private ThreadNum threadNum;// 线程数控制
    private boolean isRunning;
    private int userid;

    public AlbumDownLoadManager(Context context, int userid) {
        Log.i(TAG, "头像管理创建");
        this.userid = userid;
        this.context = context;
        queue = new Vector<Employee>();
        downloading = new HashSet<Integer>();
        dao = OrganizationDAO.getInstance();
        threadNum = new ThreadNum();
        isRunning = false;
    }

    @Override
    public void run() {
        isRunning = true;
        Log.i(TAG, "头像管理线程启动");
        while (isRunning) {
            synchronized (queue) {
                // Blocks until addDownload notifies; an interrupt, as sent by stopDown, ends the
                // thread.
                if (queue.isEmpty()) {
                    try {// 等待加入新的
                        Log.i(TAG, "没有头像下载,等待");
                        queue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (queue.isEmpty()) {// 带回来下线命令
                    return;
                }
            }
            Employee employee = queue.remove(0);
            // Blocks while five workers run, so no further entries are taken until one calls
            // reduce.
            threadNum.add();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    if (new AlbumDownLoad(AlbumDownLoadManager.this.context)
                            .download(userid, employee.getUserid(), 1)) {
                        dao.saveAlbumUpdateTime(employee.getUserid(),
                                employee.getAlbumUpdateTime());
                        if (employee.getUserid() == ECloudApp.i().getLoginInfo()
                                .getUserid()) {
                            ECloudApp.i().getLoginInfo()
                                    .setalbumtime_self(
                                            employee.getAlbumUpdateTime());
                            OrganizationDAO.getInstance().saveLoginInfoTimestamp(ECloudApp.i().getLoginInfo());
                        }
                        // Each branch calls reduce, so a slot is released whether or not the
                        // download succeeded.
                        threadNum.reduce();
                        FileHelper.deleteUserAlbum(employee.getUserid() + "");
                    } else {
                        threadNum.reduce();
                    }
                    synchronized (queue) {
                        downloading.remove(employee.getUserid());
                    }
                }
            }).start();
        }
    }

    public void addDownload(Employee employee) {
        if (!downloading.contains(employee.getUserid())) {// 未在下载中才加入
            synchronized (queue) {
                Log.i(TAG, "新增头像下载");
                downloading.add(employee.getUserid());
                queue.add(employee);
                queue.notify();// 通知
            }
        }
    }

    /**
     * Clearing isRunning stops later passes; the interrupt wakes a dispatcher waiting on the queue
     * so run returns.
     */
    public void stopDown() {
        isRunning = false;
        interrupt();
        Log.i(TAG, "停止头像下载");
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 控制线程数
     */
    class ThreadNum {
        // 总共的数目
        private int MAX_THREAD = 5;
        // 当前正在运行的子线程数
        private int nowNum = 0;

        /**
         * Counting gate on this object's monitor: with 5 running, a sixth add waits until reduce
         * drops nowNum to 4 and notifies, then increments it back to 5.
         */
        public synchronized void add() {
            if (nowNum >= MAX_THREAD) {
                Log.i(TAG, "子线程数量不足,等待空余子线程");
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            nowNum++;
            Log.i(TAG, "开始下载,当前线程数量为:" + nowNum);
        }

        /**
         * Frees one slot and wakes one waiting add.
         */
        public synchronized void reduce() {
            nowNum--;
            notify();
        }
    }
}
