/*
 * Lets the user rate a risk by picking a level in two radio groups, likelihood and severity, and
 * shows the score and grade whenever either group changes. Both groups share one change listener
 * that recomputes from the current state of both groups. The enter button computes the score
 * again, refuses a score of 0, and otherwise passes the grade text to the caller's listener before
 * closing.
 */
package lormeren.kjyxgs.cn.inspection.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lormeren.kjyxgs.cn.inspection.R;
import lormeren.kjyxgs.cn.inspection.utils.ToastUtils;

/*
 * 风险分级: the likelihood and the severity of an accident (levels 1 to 5 each) give the score
 * (their product) and the risk colour.
 * */
public class ChooseColorDialog extends Dialog {
    /**
     * The buttons' order as children of the group, not their ids, sets the level each one stands
     * for in level().
     */
    @BindView(R.id.choose_color_dialog_possibility_default_color_rb)
    RadioButton chooseColorDialogPossibilityDefaultColorRb;
    @BindView(R.id.choose_color_dialog_possibility_blue_color_rb)
    RadioButton chooseColorDialogPossibilityBlueColorRb;
    @BindView(R.id.choose_color_dialog_possibility_yellow_color_rb)
    RadioButton chooseColorDialogPossibilityYellowColorRb;
    @BindView(R.id.choose_color_dialog_possibility_orange_color_rb)
    RadioButton chooseColorDialogPossibilityOrangeColorRb;
    @BindView(R.id.choose_color_dialog_possibility_red_color_rb)
    RadioButton chooseColorDialogPossibilityRedColorRb;
    @BindView(R.id.the_likelihood_of_an_accident_rg)
    RadioGroup theLikelihoodOfAnAccidentRg;
    @BindView(R.id.choose_color_dialog_ponderance_default_color_rb)
    RadioButton chooseColorDialogPonderanceDefaultColorRb;
    @BindView(R.id.choose_color_dialog_ponderance_blue_color_rb)
    RadioButton chooseColorDialogPonderanceBlueColorRb;
    @BindView(R.id.choose_color_dialog_ponderance_yellow_color_rb)
    RadioButton chooseColorDialogPonderanceYellowColorRb;
    @BindView(R.id.choose_color_dialog_ponderance_orange_color_rb)
    RadioButton chooseColorDialogPonderanceOrangeColorRb;
    @BindView(R.id.choose_color_dialog_ponderance_red_color_rb)
    RadioButton chooseColorDialogPonderanceRedColorRb;
    /**
     * Severity group, read the same way as the likelihood group, so its buttons must also be
     * direct children in level order.
     */
    @BindView(R.id.the_severity_of_the_accident_rg)
    RadioGroup theSeverityOfTheAccidentRg;
    @BindView(R.id.choose_color_dialog_benchmark_scores_tv)
    TextView chooseColorDialogBenchmarkScoresTv;
    @BindView(R.id.choose_color_dialog_selecte_color_tv)
    TextView chooseColorDialogSelecteColorTv;
    @BindView(R.id.choose_color_dialog_enter_btn)
    Button chooseColorDialogEnterBtn;

    /**
     * Receives the grade text, such as 黄色/一般风险, and only once both levels are chosen.
     */
    public interface OnChooseColorListener {
        void onChooseColor(String riskGradeName);
    }

    /**
     * The layout is inflated and bound in the constructor, so the bound views exist as soon as the
     * dialog is created.
     */
    public ChooseColorDialog(final Context context, final OnChooseColorListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_color, null, false);
        setContentView(view);
        ButterKnife.bind(this, view);
        RadioGroup.OnCheckedChangeListener onChecked = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads both groups rather than checkedId, so a change in either one refreshes the
                // result. For example, likelihood orange (fourth child, level 4) with severity
                // yellow (level 3) gives 12, shown as 分值：12 with the orange grade. While one group
                // is still unchecked the product is 0 and the grade text is cleared.
                int score = level(theLikelihoodOfAnAccidentRg) * level(theSeverityOfTheAccidentRg);
                chooseColorDialogBenchmarkScoresTv.setText("分值：" + score);
                chooseColorDialogSelecteColorTv.setText(gradeName(score));
            }
        };
        theLikelihoodOfAnAccidentRg.setOnCheckedChangeListener(onChecked);
        theSeverityOfTheAccidentRg.setOnCheckedChangeListener(onChecked);
        chooseColorDialogEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int score = level(theLikelihoodOfAnAccidentRg) * level(theSeverityOfTheAccidentRg);
                // A zero score means at least one group has no checked button, since every checked
                // level is 1 or more.
                if (score == 0) {
                    ToastUtils.showShort(context, "请选择事故发生的可能性和严重性");
                    return;
                }
                listener.onChooseColor(gradeName(score));
                dismiss();
            }
        });
    }

    /** The checked button's level, 1 (default) to 5 (red), or 0 when none is checked. */
    private static int level(RadioGroup group) {
        // Relies on the radio buttons being the group's direct children in default, blue, yellow,
        // orange, red order. An extra child placed before them would shift every level.
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())) + 1;
    }

    /**
     * Maps a score of 1 to 25 to a grade by bands: 20 and above is red, 12 to 19 orange, 6 to 11
     * yellow and 1 to 5 blue. For example, 4×5=20 is red while 4×4=16 is orange. Zero, the unset
     * case, yields an empty string.
     */
    private static String gradeName(int score) {
        if (score == 0) {
            return "";
        }
        return score >= 20 ? "红色/重大风险" : score >= 12 ? "橙色/较大风险" : score >= 6 ? "黄色/一般风险" : "蓝色/低风险";
    }
}
