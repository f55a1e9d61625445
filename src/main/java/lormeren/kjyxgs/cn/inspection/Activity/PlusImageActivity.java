package lormeren.kjyxgs.cn.inspection.Activity;

/**
 * The photo viewer with delete. Its screen comes with the photo-report work, which replaces this
 * placeholder; until then the rectification screen only needs the class to start.
 */
public class PlusImageActivity extends BaseActivity {
}
