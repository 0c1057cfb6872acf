/*
 * Callbacks for the success or failure of a relation-name request.
 */
package com.vellator.lovehealth.family;

public interface RelationFamliyNameObserver {
    void onRelationFamliyNameSuccess(String token, String msg);

    void onRelationFamliyNameFailed(int errorCode, String msg);
}
