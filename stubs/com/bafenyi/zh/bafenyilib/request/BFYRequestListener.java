package com.bafenyi.zh.bafenyilib.request;

/**
 * Stand-in for the maker's SDK: the answers of BFYRequest.
 */
public interface BFYRequestListener {
    interface TimeStampListener {
        void onRequestResult(boolean success, String timestamp);
    }

    interface ParamsListener {
        void onRequestResult(boolean success);
    }
}
