// Stands in for MobTech SMSSDK's EventHandler: receives the results of SMSSDK calls.
package cn.smssdk;

public abstract class EventHandler {
    /**
     * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE or SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE, or SMSSDK.RESULT_ERROR with a Throwable as data
     */
    public abstract void afterEvent(int event, int result, Object data);
}
