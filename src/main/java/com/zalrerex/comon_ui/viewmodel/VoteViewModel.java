/*
 * Keeps the room's votes for the UI in one list, mVoteList, and merges data from a bulk fetch and
 * from live SDK callbacks into it. getAllVotes rebuilds the list from a JSON response, while
 * voteStart, voteStop and voteDel apply live changes. Each change republishes the same list object
 * through voteDataList, and a single started or stopped vote also goes out through voteEvent.
 * Votes carry a status code: 10 means not voted, 20 means voted, and 30 means the vote has an end
 * time or a published result. Selected options are stored zero-based and converted from or to the
 * server's one-based numbers. init must run first because the SDK calls go through mLiveSdk.
 */
package com.zalrerex.comon_ui.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalrerex.comon_ui.bean.LiveVoteData;
import com.zalrerex.comon_ui.common.SingleLiveEvent;
import com.zalrerex.liblog.ZalreRexLogger;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.HtVoteExtListener;
import com.zalrerex.sdk.module.User;
import com.zalrerex.sdk.module.VoteDelEntity;
import com.zalrerex.sdk.module.VoteDetailEntity;
import com.zalrerex.sdk.module.VoteEntity;
import com.zalrerex.sdk.module.VotePubEntity;
import com.zalrerex.sdk.module.ZhuBo;
import com.zalrerex.sdk.presenter.ILiveSdk;

import io.reactivex.subjects.SingleSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteViewModel extends ViewModel implements HtVoteExtListener {

    /**
     * Carries the one vote just started or stopped, for one-time display.
     */
    public SingleLiveEvent<LiveVoteData> voteEvent = new SingleLiveEvent<>();
    /**
     * Every setValue passes mVoteList itself, so observers receive the same mutable list instance
     * each time.
     */
    public MutableLiveData<List<LiveVoteData>> voteDataList = new MutableLiveData<>();
    public MutableLiveData<Integer> openVoteListEvent = new MutableLiveData<>();
    public MutableLiveData<Integer> openVoteSuccessEvent = new MutableLiveData<>();
    private ILiveSdk mLiveSdk;
    /**
     * Live new votes and unknown stopped votes are inserted at index 0, while fetched new votes
     * are appended in response order.
     */
    private final List<LiveVoteData> mVoteList = new ArrayList<>();

    /**
     * Returns the backing list itself, so the caller sees later updates and any change it makes
     * affects this view model.
     */
    public List<LiveVoteData> getVoteList() {
        return mVoteList;
    }

    public void init(ILiveSdk liveSdk) {
        this.mLiveSdk = liveSdk;
        liveSdk.setHtVoteListener(this);
    }

    public ZhuBo getZhuBoInfo() {
        if (mLiveSdk != null && mLiveSdk.getRoomInfo() != null) {
            return mLiveSdk.getRoomInfo().getZhuBo();
        }
        return null;
    }

    public void getAllVotes() {
        mLiveSdk.getAllVotes(new int[]{1, 2}, new Callback<String>() {
            @Override
            public void success(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing code defaults to -1, so only an explicit 0 counts as success. Any
                    // other code, a missing data object or a missing votes array leaves the list
                    // and the LiveData unchanged.
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            JSONArray jsonArray = data.optJSONArray("votes");
                            if (jsonArray != null) {
                                // The list is cleared only once a votes array exists, then
                                // rebuilt. For example, a response of pub A, new B, pub C gives
                                // [A], then [A, B], then [C, A, B], because unmatched pub entries
                                // go to the top. Entries with any other cmd are skipped.
                                mVoteList.clear();
                                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                                    JSONObject vote = jsonArray.optJSONObject(i);
                                    if (vote != null) {
                                        String cmd = vote.optString("cmd");
                                        switch (cmd) {
                                            case "vote:pub":
                                                VotePubEntity votePubEntity = VotePubEntity.objectFromData(vote.toString());
                                                if (votePubEntity != null) {
                                                    putVotePubEntity(votePubEntity);
                                                }
                                                break;
                                            case "vote:new":
                                                VoteEntity voteEntity = VoteEntity.objectFromData(vote.toString());
                                                if (voteEntity != null) {
                                                    putVoteEntity(voteEntity, -1);
                                                }
                                                break;
                                        }
                                    }
                                }
                                voteDataList.setValue(mVoteList);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(String s) {
                Log.d("getallvotes", s);
            }
        });
    }

    public SingleSubject<LiveVoteData> getVoteDetail(LiveVoteData vote) {
        final SingleSubject<LiveVoteData> subject = SingleSubject.create();
        // Without a room user the user's own choices cannot be matched, so the subject fails at
        // once and no request is made.
        final User user = mLiveSdk.getRoomInfo().getUser();
        if (user == null) {
            subject.onError(new Throwable("用户信息为空"));
            return subject;
        }
        mLiveSdk.getVoteDetail(vote.getVid(), new Callback<VoteDetailEntity>() {
            @Override
            public void success(VoteDetailEntity voteDetailEntity) {
                // The passed vote is changed in place and then emitted, so a list entry holding
                // the same object shows the detail too.
                vote.setAnswer(voteDetailEntity.getInfo().getAnswer());
                List<VoteDetailEntity.UserBean> filteredUsers = voteDetailEntity.getUser();
                //当前用户投票信息
                for (VoteDetailEntity.UserBean filteredUser : filteredUsers) {
                    //对比sdk提供的用户信息中的用户id
                    if (TextUtils.equals(filteredUser.getUid(), user.getUid())) {
                        // Options are one-based strings, and each non-blank one is stored
                        // zero-based: "2" becomes 1. They are added to the existing set, so
                        // repeats collapse. Voted is set only when at least one non-blank option
                        // exists.
                        List<String> options = filteredUser.getOption();
                        for (String option : options) {
                            if (TextUtils.isEmpty(option.trim())) {
                                continue;
                            }
                            vote.getUserOptions().add(Integer.parseInt(option) - 1);
                            //已投票
                            vote.setVoted(1);
                        }
                    }
                }
                // The stats are rebuilt into a fresh list that replaces the old one. A stat whose
                // count or percent is not an integer string is logged and dropped, and the rest
                // are kept.
                List<LiveVoteData.Option> oldOptions = new ArrayList<>();
                for (VoteDetailEntity.StatsListBean option : voteDetailEntity.getStatsList()) {
                    try {
                        LiveVoteData.Option o = new LiveVoteData.Option(option.getOp(), Integer.parseInt(option.getOpNum()), Integer.parseInt(option.getPercent()));
                        oldOptions.add(o);
                    } catch (Exception e) {
                        ZalreRexLogger.d(e);
                    }
                }
                vote.setOpList(oldOptions);
                subject.onSuccess(vote);
            }

            @Override
            public void failed(String s) {
                subject.onError(new Throwable(s));
            }
        });

        return subject;
    }

    public SingleSubject<Boolean> sendVote(final LiveVoteData vote) {
        final SingleSubject<Boolean> subject = SingleSubject.create();
        // Works on a copy so the stored zero-based set is untouched. Each selection is shifted to
        // one-based, so selections 0 and 2 are sent as a bracketed string such as "[1, 3]" from
        // List.toString.
        Integer[] userOption = vote.getUserOptions().toArray(new Integer[0]);
        for (int i = 0, length = userOption.length; i < length; i++) {
            userOption[i] = userOption[i] + 1;
        }
        mLiveSdk.sendVote(vote.getVid(), Arrays.asList(userOption).toString(), new Callback() {
            @Override
            public void success(Object o) {
                // Marks the vote voted with status 20, then republishes the list so list observers
                // redraw it.
                vote.setVoted(1);
                vote.setStatus(20);
                subject.onSuccess(true);
                voteDataList.setValue(mVoteList);
            }

            @Override
            public void failed(String s) {
                subject.onError(new Throwable(s));
            }
        });
        return subject;
    }

    @Override
    public void voteDel(VoteDelEntity voteDelEntity) {
        // Removes every entry with the deleted vid, including duplicates, and republishes the list
        // even when nothing matched.
        Iterator<LiveVoteData> iterator = mVoteList.iterator();
        while (iterator.hasNext()) {
            LiveVoteData next = iterator.next();
            if (TextUtils.equals(next.getVid(), voteDelEntity.getVid())) {
                iterator.remove();
            }
        }
        voteDataList.setValue(mVoteList);
    }

    @Override
    public void voteStart(VoteEntity voteEntity) {
        // Index 0 puts the newest live vote first.
        LiveVoteData vote = putVoteEntity(voteEntity, 0);
        voteEvent.setValue(vote);
        voteDataList.setValue(mVoteList);
    }

    @Override
    public void voteStop(VotePubEntity votePubEntity) {
        LiveVoteData vote = putVotePubEntity(votePubEntity);
        // isShow comes from the stop message for both new and existing entries.
        vote.setIsShow(votePubEntity.getIsShow());
        voteEvent.setValue(vote);
        voteDataList.setValue(mVoteList);
    }

    /**
     * Builds a vote from a new-vote entity, giving each raw option a count and percent of 0. It
     * inserts the vote at index, or appends it when index is -1 or past the end of the list.
     */
    private LiveVoteData putVoteEntity(VoteEntity voteEntity, int index) {
        int endTimeStamp = 0;
        //收到新创建的投票
        List<LiveVoteData.Option> options = new ArrayList<>();
        int size;
        if (voteEntity.getRawOpList() != null) {
            size = voteEntity.getRawOpList().size();
            for (int i = 0; i < size; i++) {
                LiveVoteData.Option option = new LiveVoteData.Option(voteEntity.getRawOpList().get(i), 0, 0);
                options.add(option);
            }
        }
        // An end time that does not parse as an integer leaves endTimeStamp at 0.
        if (null != voteEntity.getEndTime()) {
            try {
                endTimeStamp = Integer.parseInt(voteEntity.getEndTime());
            } catch (Exception e) {
                //无法解析的结束时间按 0 处理
            }
        }
        // The status is 30 when the parsed end time is above 0, otherwise 10 if getVoted() is 0
        // and 20 for any other value. For example, end time "0" with voted 1 gives 20, and end
        // time "5" gives 30.
        int status = endTimeStamp > 0 ? 30 : (voteEntity.getVoted() == 0 ? 10 : 20);
        // getOptional() of 1 is passed as 0 and any other value as 1. The answer starts as null,
        // and the selection set starts empty.
        LiveVoteData vote = new LiveVoteData(voteEntity.getVid(), voteEntity.getTitle(), voteEntity.getImageUrl(),
                voteEntity.getLabel(), voteEntity.getNickname(), voteEntity.getStartTime(), voteEntity.getEndTime(), voteEntity.getOptional() == 1 ? 0 : 1,
                options, null, new HashSet<Integer>(), status);
        if (status == 30) {
            // For status 30, an entity status of "1" sets isShow to 0 and "2" sets it to 1. Any
            // other value keeps the constructor's setting.
            if (TextUtils.equals("1", voteEntity.getStatus())) {
                vote.setIsShow(0);
            } else if (TextUtils.equals("2", voteEntity.getStatus())) {
                vote.setIsShow(1);
            }
        }
        vote.setVoted(voteEntity.getVoted());
        // Any non-empty end time other than "0" also forces 30. This covers end times the integer
        // parse rejected, such as a non-numeric string, which left the status at 10 or 20 above.
        if (!TextUtils.isEmpty(voteEntity.getEndTime()) && !TextUtils.equals("0", voteEntity.getEndTime())) {
            vote.setStatus(30);
        }
        // Index 0 prepends, while -1 (used by getAllVotes) or an index past the end appends.
        if (index > -1 && index <= mVoteList.size()) {
            mVoteList.add(index, vote);
        } else {
            mVoteList.add(vote);
        }
        return vote;
    }

    private LiveVoteData putVotePubEntity(VotePubEntity votePubEntity) {
        //投票结束
        LiveVoteData vote = null;
        // Looks for an entry with the same vid. If several match, the last one in the list is
        // used.
        if (!mVoteList.isEmpty()) {
            for (LiveVoteData voteData : mVoteList) {
                if (TextUtils.equals(voteData.getVid(), votePubEntity.getVid())) {
                    vote = voteData;
                }
            }
        }
        List<LiveVoteData.Option> options = new ArrayList<>();
        //列表中没有该投票时，创建投票实体并添加到列表顶部
        if (vote == null) {
            // A new entry gets the final stats, the answer and status 30 in one step.
            for (VotePubEntity.OptionBean optionBean : votePubEntity.getStatsList()) {
                LiveVoteData.Option option = new LiveVoteData.Option(optionBean.op, optionBean.opNum, optionBean.percent);
                options.add(option);
            }
            vote = new LiveVoteData(votePubEntity.getVid(), votePubEntity.getTitle(), votePubEntity.getImageUrl(),
                    votePubEntity.getLabel(), votePubEntity.getNickname(), votePubEntity.getStartTime(), votePubEntity.getEndTime(),
                    votePubEntity.getOptional() == 1 ? 0 : 1, options,
                    votePubEntity.getAnswer(), new HashSet<Integer>(), 30);
            mVoteList.add(0, vote);
        } else {
            //否则为更新之前创建的投票实体
            for (VotePubEntity.OptionBean optionBean : votePubEntity.getStatsList()) {
                LiveVoteData.Option option = new LiveVoteData.Option(optionBean.op, optionBean.opNum, optionBean.percent);
                options.add(option);
            }
            // An existing entry keeps its title, answer and other fields, and only its options and
            // status change.
            vote.setOpList(options);
            vote.setStatus(30);
        }
        Set<Integer> userOptions = vote.getUserOptions();
        //记录用户已选的选项
        String userOption = votePubEntity.getUserOption();
        // userOption is a one-based list such as "[1,3]" or a single number. The brackets are
        // stripped and each number is stored zero-based, so "[1,3]" adds 0 and 2 to the set. Empty
        // pieces between commas are skipped.
        if (!TextUtils.isEmpty(userOption)) {
            userOption = userOption.replace("[", "").replace("]", "");
            if (userOption.contains(",")) {
                String[] split = userOption.split(",");
                for (String s : split) {
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }
                    userOptions.add(Integer.parseInt(s.trim()) - 1);
                }
            } else {
                userOptions.add(Integer.parseInt(userOption.trim()) - 1);
            }
        }
        return vote;
    }
}
