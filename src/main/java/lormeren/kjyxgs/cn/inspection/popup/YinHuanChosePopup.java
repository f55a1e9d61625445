package lormeren.kjyxgs.cn.inspection.popup;

/**
 * The hazard-report screen's chooser popup; the screen only declares a field of this type.
 */
public class YinHuanChosePopup {
}
