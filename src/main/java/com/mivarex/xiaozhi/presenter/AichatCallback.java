/*
 * Handles the chat service reply for an NLU request by parsing the JSON body into Aichatbean and
 * picking one answer from its response list by origin. Couplet queries take only the entry whose
 * origin is 47487, and poem queries only origin 47484. Other queries take the first entry from
 * neither origin whose first action is not a failure. The chosen text goes to showReply on the
 * request's VoiceCommandHandler with the request's mode.
 */
package com.mivarex.xiaozhi.presenter;

import com.mivarex.xiaozhi.model.Aichatbean;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.net.JsonUtil;

/**
 * 对话回复回调，按问题类型挑选回复
 */
class AichatCallback extends HttpCallback {
    /**
     * Gives access to the original request's query, mode and VoiceCommandHandler.
     */
    final NluResponseCallback nluCallback;

    AichatCallback(NluResponseCallback nluCallback) {
        this.nluCallback = nluCallback;
    }

    @Override
    protected void dispatchSuccess(Object body) {
        // Base handling runs first; the body is then cast to String, so a non-String body fails at
        // the cast.
        super.dispatchSuccess(body);
        Aichatbean response = JsonUtil.parseJson((String) body, Aichatbean.class);
        // The couplet words are tested before the poem word, so a query containing both takes the
        // couplet branch.
        if (nluCallback.request.query.contains("对联") || nluCallback.request.query.contains("春联")) {
            for (int i = 0; i < response.getResult().getResponse_list().size(); i++) {
                // Stops at the first match; if no entry has this origin, nothing is shown.
                if (response.getResult().getResponse_list().get(i).getOrigin().equals("47487")) {
                    // The two leading full-width spaces indent the reply; only the first action's
                    // text is used.
                    nluCallback.request.voiceCommandHandler.showReply
                            (nluCallback.request.mode, "　　" + response.getResult().getResponse_list().get(i).getAction_list().get(0).getSay());
                    return;
                }
            }
        } else if (nluCallback.request.query.contains("诗")) {
            for (int i = 0; i < response.getResult().getResponse_list().size(); i++) {
                if (response.getResult().getResponse_list().get(i).getOrigin().equals("47484")) {
                    nluCallback.request.voiceCommandHandler.showReply
                            (nluCallback.request.mode, "　　" + response.getResult().getResponse_list().get(i).getAction_list().get(0).getSay());
                    return;
                }
            }

        } else {
            for (int i = 0; i < response.getResult().getResponse_list().size(); i++) {
                // Entries from either special origin, or whose first action has type failure, are
                // passed over.
                if (response.getResult().getResponse_list().get(i).getOrigin().equals("47484")
                        ||response.getResult().getResponse_list().get(i).getOrigin().equals("47487")
                        ||response.getResult().getResponse_list().get(i).getAction_list().get(0).getType().equals("failure")){

                }else {
                    // Picks a random action: Math.random() times the list size, cast to int, gives
                    // an index from 0 to size-1. For example, with 3 actions a draw of 0.7 gives
                    // 2.1, so index 2.
                    nluCallback.request.voiceCommandHandler.showReply
                            (nluCallback.request.mode, "　　" + response.getResult().getResponse_list().get(i).getAction_list()
                                    .get((int) (Math.random() * response.getResult().getResponse_list().get(i).getAction_list().size())).getSay());
                    return;
                }

            }

        }
    }
}
