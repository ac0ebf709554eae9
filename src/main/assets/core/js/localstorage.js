/*
 * localstorage.js - exercise state between the book page and the reader.
 *
 * The reader restores saved answers with window.setExercise(fid, state) (state: {questions,
 * currentQuestion, score_type, score, submitted}) and sets the assignment mode with
 * exerciseEvaluationMode(showScore, showAnswers). Both keep the values in window.gtExercises /
 * window.gtEvaluationMode and fire a "gtExercise" / "gtEvaluationMode" event on the document
 * for the exercise widgets of the page. Widgets save with gtSaveExercise(state) (posts
 * gtSaveExercise with fid, questions, score, currentQuestion, submitted, score_type and
 * optionally scorePerc) and reset with gtResetExercise(fid) (posts gtResetExercise with the fid).
 * Pages whose storage is unavailable get an in-memory localStorage.
 */
(function () {
    try {
        window.localStorage.getItem("gt");
    } catch (e) {
        var items = {};
        var memory = {
            getItem: function (key) { return items.hasOwnProperty(key) ? items[key] : null; },
            setItem: function (key, value) { items[key] = String(value); },
            removeItem: function (key) { delete items[key]; },
            clear: function () { items = {}; }
        };
        try {
            Object.defineProperty(window, "localStorage", { value: memory, configurable: true });
        } catch (ignored) {
        }
    }

    window.gtExercises = {};
    window.gtEvaluationMode = null;

    function fire(name, detail) {
        var event = document.createEvent("CustomEvent");
        event.initCustomEvent(name, false, false, detail);
        document.dispatchEvent(event);
    }

    window.setExercise = function (fid, state) {
        window.gtExercises[fid] = state;
        fire("gtExercise", { fid: fid, state: state });
        return true;
    };

    window.exerciseEvaluationMode = function (showScore, showAnswers) {
        window.gtEvaluationMode = { showScore: !!showScore, showAnswers: !!showAnswers };
        fire("gtEvaluationMode", window.gtEvaluationMode);
        return true;
    };

    window.gtSaveExercise = function (state) {
        var params = {};
        for (var key in state) {
            if (state.hasOwnProperty(key)) {
                params[key] = state[key];
            }
        }
        if (params.questions !== undefined && typeof params.questions !== "string") {
            params.questions = JSON.stringify(params.questions);
        }
        window.gtExercises[params.fid] = state;
        window.gtCallNative("gtSaveExercise", params);
    };

    window.gtResetExercise = function (fid) {
        delete window.gtExercises[fid];
        window.gtCallNative("gtResetExercise", String(fid));
    };
})();
