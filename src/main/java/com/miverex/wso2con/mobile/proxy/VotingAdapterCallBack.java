package com.miverex.wso2con.mobile.proxy;

/**
 * Up and down vote actions of a voting topic row; didVote is the user's current vote.
 */
public interface VotingAdapterCallBack {
    void upVote(int id, int didVote);

    void downVote(int id, int didVote);
}
