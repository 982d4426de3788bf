package com.u.weather.game;

import static com.u.weather.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qb.ad.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import expression.ExpressionEvaluator;
import puzzle.Solver;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GameMainActivityTest {

    /** Types the text on the keypad, then "=", and waits for the evaluation. */
    static void type(GameMainActivity game, String keys) throws Exception {
        RecyclerView keypad = game.mRecyclerView;
        for (String key : keys.replace("10", "1 0").split(" ")) {
            int index = java.util.Arrays.asList(GameMainActivity.keyLabels).indexOf(key);
            keypad.findViewHolderForAdapterPosition(index).itemView.performClick();
            waitFor(() -> game.evalThread == null);
        }
    }

    @Test
    public void solverAndEvaluatorRules() {
        assertFalse(Solver.hasSolution(1, 1, 1, 1));
        assertEquals("8÷(3-(8÷3))", Solver.solve(3, 3, 8, 8).get(0));
        assertEquals("24", ExpressionEvaluator.evaluate("8/(3-8/3)")[0]);
        assertEquals("0.5", ExpressionEvaluator.evaluate("50%")[0]);
        assertEquals("nan", ExpressionEvaluator.evaluate("5/(2-2)")[0]);
        assertEquals("", ExpressionEvaluator.evaluate("2*(3+")[0]);
    }

    @Test
    public void roundIsSolvedByTypingAnExpressionAndGivingUpShowsASolution() throws Exception {
        ActivityController<GameMainActivity> controller = Robolectric.buildActivity(GameMainActivity.class).setup().visible();
        GameMainActivity game = controller.get();
        waitFor(() -> game.finished);
        int[] n = {game.number1, game.number2, game.number3, game.number4};
        assertTrue(Solver.hasSolution(n[0], n[1], n[2], n[3]));
        assertEquals(String.valueOf(n[0]), game.textViewA.getText().toString());

        // A wrong expression: the numbers are not all used, so no success.
        type(game, n[0] + " + " + n[1] + " =");
        assertEquals(View.GONE, game.gameSuccess.getVisibility());
        assertFalse(game.checkSolution());
        // An incomplete expression shows no value.
        game.answerText.setText("");
        type(game, "( + =");
        assertEquals("", game.resultText.getText().toString());

        // The solver's own answer typed on the keypad wins the round.
        game.answerText.setText("");
        String answer = (String) Solver.solve(n[0], n[1], n[2], n[3]).get(0);
        StringBuilder keys = new StringBuilder();
        for (char c : answer.toCharArray()) {
            keys.append(c).append(' ');
        }
        type(game, keys + "=");
        assertEquals("= 24", game.resultText.getText().toString());
        assertEquals(View.VISIBLE, game.gameSuccess.getVisibility());
        assertEquals("下一题", game.nextBt.getText().toString());

        // Emptying the field of a solved round leaves 下一题 dealing a new round.
        game.answerText.setText("");
        // Next round, then give up: the solver's answer is filled in and evaluates to 24, no win.
        game.nextBt.performClick();
        assertEquals("放弃", game.nextBt.getText().toString());
        waitFor(() -> game.finished);
        assertEquals(View.GONE, game.gameSuccess.getVisibility());
        game.nextBt.performClick();
        waitFor(() -> game.evalThread == null);
        assertEquals("24", ExpressionEvaluator.evaluate(game.answerText.getText().toString().replace("÷", "/"))[0]);
        assertEquals(View.GONE, game.gameSuccess.getVisibility());
        controller.pause().stop().destroy();
    }
}
