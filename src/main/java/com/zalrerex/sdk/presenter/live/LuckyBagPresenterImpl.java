/*
 * Listens on the shared socket for lucky bag publish, winner and cancel events and turns them into
 * LuckyBagListener callbacks, and sends the lucky bag HTTP requests whose results come back
 * through small HttpSubscriber classes. An instance initializer registers this object for all
 * three events as soon as it is built, and destroy removes it again. The static
 * MtConfig.isParticipatedLuckyBag flag links the two paths: a publish event clears it, a
 * successful participation request sets it, and a later winner event checks the user's own win
 * only while it is set.
 */
package com.zalrerex.sdk.presenter.live;

import android.text.TextUtils;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.LuckyBagListener;
import com.zalrerex.sdk.http.HttpCallManager;
import com.zalrerex.sdk.http.HttpSubscriber;
import com.zalrerex.sdk.model.gson.GetLuckyBagInfoGson;
import com.zalrerex.sdk.model.gson.GetLuckyBagWinnerListGson;
import com.zalrerex.sdk.module.LuckyBagInfo;
import com.zalrerex.sdk.module.LuckyBagWinnerInfo;
import com.zalrerex.sdk.module.LuckyBagWinningInfo;
import com.zalrerex.sdk.socket.SocketManager;

import io.socket.emitter.Emitter;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 红包逻辑处理
 */

public class LuckyBagPresenterImpl implements Emitter.Listener {

    /**
     * Shared socket instance; destroy sets it to null, after which register and unregister do
     * nothing.
     */
    private SocketManager socketManager;
    private LuckyBagListener listener;

    {
        // An instance initializer runs before any constructor body, so every instance is
        // subscribed without an explicit call.
        socketManager = SocketManager.getInstance();
        registerSocketListeners();
    }

    /**
     * 注册socket监听
     */
    private void registerSocketListeners() {
        if (socketManager == null) {
            return;
        }

        // The same listener handles all three event names; call tells them apart by the cmd field
        // inside each payload, not by which event fired.
        socketManager.on("activity:lucky:bag:publish", this);
        socketManager.on("activity:lucky:bag:winner", this);
        socketManager.on("activity:lucky:bag:cancel", this);
    }

    //取消注册socket
    private void unregisterSocketListeners() {
        if (socketManager == null) {
            return;
        }

        socketManager.off("activity:lucky:bag:publish", this);
        socketManager.off("activity:lucky:bag:winner", this);
        socketManager.off("activity:lucky:bag:cancel", this);
    }

    @Override
    public void call(Object... args) {
        if (args == null) {
            return;
        }

        for (Object arg : args) {
            // Each argument is cast to JSONObject and is expected to carry a cmd string and an
            // args object; entries without args are skipped, and a missing cmd gives an empty
            // string that matches no case.
            JSONObject object = (JSONObject) arg;
            String cmd = object.optString("cmd");
            JSONObject cmdArgs = object.optJSONObject("args");
            if (cmdArgs == null) {
                continue;
            }

            switch (cmd) {
                case "activity:lucky:bag:publish"://接收到红包信息
                    JSONObject onLuckyBagPublishData = cmdArgs.optJSONObject("data");
                    if (onLuckyBagPublishData == null) {
                        break;
                    }
                    LuckyBagInfo info = LuckyBagInfo.objectFromData(onLuckyBagPublishData.toString());
                    if (info == null) {
                        return;
                    }
                    if (listener != null) {
                        // Clearing the flag marks the new bag as not yet joined, and
                        // ParticipateSubscriber sets it to true again when a join request
                        // succeeds; with no listener set the flag is left as it was.
                        MtConfig.isParticipatedLuckyBag = false;
                        listener.onLuckyBagPush(info);
                    }
                    break;
                case "activity:lucky:bag:winner"://接收到抢到了红包或者未抢到红包信息
                    JSONObject onLuckyBagWinnerData = cmdArgs.optJSONObject("data");
                    if (onLuckyBagWinnerData == null) {
                        break;
                    }
                    LuckyBagWinningInfo winningInfo = LuckyBagWinningInfo.objectFromData(onLuckyBagWinnerData.toString());
                    // An empty winner list stops here, so neither the winning nor the notice
                    // callback fires.
                    if (winningInfo == null || winningInfo.getWinners().size() <= 0) {
                        break;
                    }
                    //如果参与了抽奖 则判断是否中奖, 回调红包中奖结果展示逻辑处理
                    if (MtConfig.isParticipatedLuckyBag) {
                        // Example: winners [a, b] with MtConfig.xid equal to b give index 1, so
                        // onLuckyBagWinning gets true; an xid not in the list gives -1 and false.
                        int index = findWinnerIndex(winningInfo.getWinners());
                        if (listener != null) {
                            listener.onLuckyBagWinning(winningInfo, index < 0 ? false : true);
                        }
                    }
                    //回调红包中奖信息推送消息处理
                    if (listener != null) {
                        // The notice goes out for every non-empty winner event, whether or not the
                        // user joined.
                        listener.onLuckyBagNotice(winningInfo);
                    }
                    break;
                case "activity:lucky:bag:cancel"://红包取消
                    if (listener != null) {
                        listener.onLuckyBagCancel();
                    }
                    break;
            }
        }
    }

    public void destroy() {
        // Unregistering comes first because it needs socketManager, which is nulled next; after
        // this the object gets no socket events even if a listener is set again.
        unregisterSocketListeners();
        listener = null;
        socketManager = null;
    }

    /**
     * 中奖名单中是否有本人
     *
     * @param list
     * @return -1 没有
     */
    private int findWinnerIndex(List<LuckyBagWinnerInfo> list) {
        // Entries are compared by xid against the static MtConfig.xid with TextUtils.equals; a
        // null entry ends the scan and yields -1 even if a later entry would match.
        if (list == null || list.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            LuckyBagWinnerInfo winner = list.get(i);
            if (winner == null) {
                break;
            }
            String xid = winner.getXid();
            if (TextUtils.equals(xid, MtConfig.xid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取红包详情
     */
    public void getLuckyBagDetails(int luckyBagId, final Callback<LuckyBagInfo> callback) {
        // Each request gets its own subscriber holding the caller's callback, so results reach
        // only that callback and not the LuckyBagListener.
        HttpCallManager.getLuckyBagDetails(luckyBagId, new DetailsSubscriber(this, callback));
    }

    /**
     * 参与抽奖
     *
     * @param luckyBagId
     * @param callback
     */
    public void participateLuckyBag(int luckyBagId, final Callback callback) {
        HttpCallManager.participateLuckyBag(luckyBagId, new ParticipateSubscriber(this, callback));
    }


    public void setLuckyBagListener(LuckyBagListener listener) {
        this.listener = listener;
    }

    /**
     * 查询是否中奖
     *
     * @param luckyId
     * @param callback
     */
    public void getLuckyBagWinnerList(int luckyId, final Callback callback) {
        HttpCallManager.getLuckyBagWinnerList(luckyId, new WinnerListSubscriber(this, callback));
    }

    /**
     * 填写信息
     *
     * @param luckyBagId
     * @param filledInfo
     * @param callback
     */
    public void fillInLuckyBagReceiveInfo(int luckyBagId, String filledInfo, final Callback callback) {
        HttpCallManager.fillInLuckyBagReceiveInfo(luckyBagId, filledInfo, new ReceiveInfoSubscriber(this, callback));
    }

    /**
     * Reports parsed lucky bag details: code 0 passes data to success, and any other code passes
     * the server's msg to failed.
     */
    static final class DetailsSubscriber extends HttpSubscriber<GetLuckyBagInfoGson> {
        final LuckyBagPresenterImpl presenter;
        final Callback callback;

        DetailsSubscriber(LuckyBagPresenterImpl presenter, Callback callback) {
            this.presenter = presenter;
            this.callback = callback;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if(this.callback != null) {
                this.callback.failed(e.getMessage());
            }
        }

        @Override
        public void onNext(GetLuckyBagInfoGson luckyBagInfoGson) {
            super.onNext(luckyBagInfoGson);
            if (this.callback == null) {
            } else {
                try {
                    // A null response makes this line throw, and the catch reports the exception
                    // message through failed.
                    if(luckyBagInfoGson.code != 0) {
                        this.callback.failed(luckyBagInfoGson.msg);
                        return;
                    }

                    this.callback.success(luckyBagInfoGson.data);
                } catch (Exception e) {
                    this.callback.failed(e.getMessage());
                }

            }
        }
    }

    /**
     * Parses the raw participation reply itself and, on code 0, records the join in the shared
     * flag that the winner event checks.
     */
    static final class ParticipateSubscriber extends HttpSubscriber<ResponseBody> {
        final LuckyBagPresenterImpl presenter;
        final Callback callback;

        ParticipateSubscriber(LuckyBagPresenterImpl presenter, Callback callback) {
            this.presenter = presenter;
            this.callback = callback;
        }

        @Override
        public void onError(Throwable e) {
            if(this.callback == null) {
            } else {
                this.callback.failed(e.getMessage());
            }
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            super.onNext(responseBody);
            if(this.callback == null) {
            } else if(responseBody == null) {
                this.callback.failed("发送失败");
            } else {
                try {
                    // ResponseBody.string reads the whole body and the body can be read only once,
                    // so the text is kept in data and handed to success as is.
                    String data = responseBody.string();
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if(code == 0) {
                        // Set before success, so code run from the callback already sees the user
                        // as joined.
                        MtConfig.isParticipatedLuckyBag = true;
                        this.callback.success(data);
                    } else {
                        this.callback.failed("发送失败");
                    }
                } catch (Exception e) {
                    this.callback.failed(e.getMessage());
                }

            }
        }
    }

    /**
     * Handles the receive-info reply the same way as ParticipateSubscriber but touches no shared
     * state.
     */
    static final class ReceiveInfoSubscriber extends HttpSubscriber<ResponseBody> {
        final LuckyBagPresenterImpl presenter;
        final Callback callback;

        ReceiveInfoSubscriber(LuckyBagPresenterImpl presenter, Callback callback) {
            this.presenter = presenter;
            this.callback = callback;
        }

        @Override
        public void onError(Throwable e) {
            if(this.callback == null) {
            } else {
                this.callback.failed(e.getMessage());
            }
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            super.onNext(responseBody);
            if(this.callback == null) {
            } else if(responseBody == null) {
                this.callback.failed("提交失败");
            } else {
                try {
                    String data = responseBody.string();
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    if(code == 0) {
                        this.callback.success(data);
                    } else {
                        this.callback.failed("提交失败");
                    }
                } catch (Exception e) {
                    this.callback.failed(e.getMessage());
                }

            }
        }
    }

    /**
     * Turns the winner list reply into the same LuckyBagWinningInfo type that the winner socket
     * event yields.
     */
    static final class WinnerListSubscriber extends HttpSubscriber<GetLuckyBagWinnerListGson> {
        final LuckyBagPresenterImpl presenter;
        final Callback callback;

        WinnerListSubscriber(LuckyBagPresenterImpl presenter, Callback callback) {
            this.presenter = presenter;
            this.callback = callback;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if(this.callback != null) {
                this.callback.failed(e.getMessage());
            }
        }

        @Override
        public void onNext(GetLuckyBagWinnerListGson winnerGson) {
            super.onNext(winnerGson);
            if(this.callback == null) {
            } else {
                try {
                    if(winnerGson.code != 0) {
                        this.callback.failed(winnerGson.msg);
                        return;
                    }

                    // A reply with code 0 but no winner list or no bag info counts as success with
                    // a null result, so callers have to check for null.
                    if(winnerGson.data == null || winnerGson.luckyBagInfo == null) {
                        this.callback.success(null);
                        return;
                    }

                    LuckyBagWinningInfo winningInfo = new LuckyBagWinningInfo();
                    winningInfo.setWinners(winnerGson.data);
                    winningInfo.setLuckyBagInfo(winnerGson.luckyBagInfo);
                    this.callback.success(winningInfo);
                } catch (Exception e) {
                    this.callback.failed(e.getMessage());
                }

            }
        }
    }
}
