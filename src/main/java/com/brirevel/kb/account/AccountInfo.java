package com.brirevel.kb.account;

/** The signed-in user's account as the skin comment and report requests send it. */
public class AccountInfo {
    /** Token sent as access_token with the user's requests. */
    public String accessToken;
}
