package com.talmelin.core.apis.v2.corrections;

/**
 *     Body to send answer {"assignment_id": assignmentId, "LO_id": loId, "answers": answersString}
 */
public class APISendAnswerBody {
    /**
     * Field names match the body keys shown above, since they are serialized by name.
     */
    private final String assignment_id, LO_id, answers;
    public APISendAnswerBody(String assignmentId, String loId, String answersString) {
        assignment_id = assignmentId;
        LO_id = loId;
        answers = answersString;
    }
}
