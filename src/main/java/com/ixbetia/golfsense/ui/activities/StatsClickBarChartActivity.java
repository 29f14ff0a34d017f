/*
 * Shows a bar chart of one swing metric for the current user, chosen by the integer extra
 * "ClickBarCode" in the launching intent. onCreate inflates the layout, then isAppInBackground
 * binds the views, stores the code in AppConstants.lastSelectedIndex, runs the matching show
 * method and adds a new BarChartView to the container. Each show method reloads AnalysisData for
 * the current user's id, writes the formatted max, average and min labels, sets the range on the
 * axis view and hands samples plus max and min to the bar chart. For plane and speed a two-button
 * switch appears, and its listener reads lastSelectedIndex to pick the second metric of that pair
 * and redraw both charts.
 */
package com.ixbetia.golfsense.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.ixbetia.golfsense.AppConstants;
import com.ixbetia.golfsense.data.models.AnalysisData;
import com.ixbetia.golfsense.ui.AnalyzeClickBackCharView;
import com.ixbetia.golfsense.ui.BarChartView;
import com.ixbetia.golfsense.util.GlobalState;
import com.ixbetia.ztennis.R;

public class StatsClickBarChartActivity extends BaseActivity {

	/**
	 * Draws the axis for the chosen range; after updateZeroLine its zeroY gives the vertical
	 * origin of the bars.
	 */
	AnalyzeClickBackCharView		chartView;
	BarChartView					barChart;
	private RadioGroup				chartSwitch;
	private RadioButton				chartButton1;
	private RadioButton				chartButton2;
	private FrameLayout				scrollView;
	private Button					exitButton;
	TextView						titleText;
	private TextView				maxValue;
	private TextView				avgValue;
	private TextView				minValue;
	private TextView				maxValueUnit;
	private TextView				avgValueUnit;
	private TextView				minValueUnit;
	/**
	 * Values of the "ClickBarCode" extra; each one selects one case of the switch in
	 * isAppInBackground and one branch of the radio listener.
	 */
	private final int				backSwingHipType	= 0;
	private final int				downSwingHipType	= 1;
	private final int				tempoType			= 2;
	private final int				apexType			= 3;
	private final int				planeType			= 4;
	private final int				scoreType			= 5;
	private final int				speedType			= 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.stats_click_bar_chart_view);

		// Must run before bindListeners, which attaches listeners to exitButton and chartSwitch;
		// those fields are only looked up here.
		isAppInBackground();
		bindListeners();
	}

	public void isAppInBackground() {
		exitButton = (Button) findViewById(R.id.click_exit);
		chartView = (AnalyzeClickBackCharView) findViewById(R.id.analyzeClickBackChartView);

		scrollView = (HorizontalScrollView) findViewById(R.id.click_bar_char);
		titleText = (TextView) findViewById(R.id.hipRotation_tv);
		maxValue = (TextView) findViewById(R.id.max_value);
		avgValue = (TextView) findViewById(R.id.avg_value);
		minValue = (TextView) findViewById(R.id.min_value);
		maxValueUnit = (TextView) findViewById(R.id.max_value_unit);
		avgValueUnit = (TextView) findViewById(R.id.avg_value_unit);
		minValueUnit = (TextView) findViewById(R.id.min_value_unit);

		chartSwitch = (RadioGroup) findViewById(R.id.barChartSwitch);
		// Hidden by default; only the plane and speed cases make it visible.
		chartSwitch.setVisibility(View.INVISIBLE);
		chartButton1 = (RadioButton) findViewById(R.id.bar_chart_button1);
		chartButton2 = (RadioButton) findViewById(R.id.bar_chart_button2);
		// Checked before bindListeners attaches the change listener, so this does not reload the
		// data; button1 stands for the metric each case shows first.
		chartButton1.setChecked(true);

		barChart = new BarChartView(this);
		// A missing extra defaults to 0, the back swing hip chart. The value is kept in a static
		// field so the radio listener can later tell which metric pair applies.
		AppConstants.lastSelectedIndex = getIntent().getIntExtra("ClickBarCode", 0);
		// A code outside 0 to 6 matches no case, so no show method runs and the labels and bars
		// keep their layout defaults.
		switch (AppConstants.lastSelectedIndex) {
			case backSwingHipType:
				titleText.setText(R.string.str19_8);
				showBackSwingHip();
				break;
			case downSwingHipType:
				titleText.setText(R.string.str19_9);
				showDownSwingHip();
				break;
			case tempoType:
				titleText.setText(R.string.str23_6);

				showTempo();
				break;
			case apexType:
				titleText.setText("BackSwing Position");
				showApex();
				break;
			case planeType:
				chartSwitch.setVisibility(View.VISIBLE);
				titleText.setText("Plane");
				// Starts on hand plane to match the checked first button; showPlane is reached
				// only through the second button.
				showHandPlane();
				break;
			case scoreType:
				titleText.setText("Score");
				showScore();
				break;
			case speedType:
				chartSwitch.setVisibility(View.VISIBLE);
				// Only the speed case relabels the buttons; the plane case keeps whatever text the
				// layout gives them.
				chartButton1.setText("ImpactSpeed");
				chartButton2.setText("HandSpeed");
				titleText.setText("Speed");
				showImpactSpeed();
				break;
		}

		// Must come after a show method has set the chart view's range, because the bar origin
		// below is taken from chartView.zeroY.
		chartView.updateZeroLine();

		// Bars start at the label gap on the left and at the zero line vertically, so they line up
		// with the axis drawn by chartView.
		barChart.setLeftPosition(AnalyzeClickBackCharView.labelGap, chartView.zeroY);
		scrollView.addView(barChart);

	}

	public void showBackSwingHip() {
		// Every show method queries fresh data keyed by the current user's id as a string, so a
		// current user must already be set.
		AnalysisData analyzeBarData = AnalysisData.initAnalyzeBarData(Long.toString(GlobalState.getInstance()
				.getCurrentUser().get__id()));
		// "%.0f" rounds to whole degrees in the default locale; a maximum of 42.6 shows as "43°".
		maxValue.setText(String.format("%.0f", analyzeBarData.getMaxBackSwingHipData()) + "°");
		avgValue.setText(String.format("%.0f", analyzeBarData.getAvgBackSwingHipData()) + "°");
		minValue.setText(String.format("%.0f", analyzeBarData.getMinBackSwingHipData()) + "°");
		chartView.setBackSwingHipRange(analyzeBarData);
		barChart.setValues(analyzeBarData.getBackSwingHipData(), analyzeBarData.getMaxBackSwingHipData(),
				analyzeBarData.getMinBackSwingHipData());
	}

	public void showDownSwingHip() {
		AnalysisData analyzeBarData = AnalysisData.initAnalyzeBarData(Long.toString(GlobalState.getInstance()
				.getCurrentUser().get__id()));
		maxValue.setText(String.format("%.0f", analyzeBarData.getMaxDownSwingHipData()) + "°");
		avgValue.setText(String.format("%.0f", analyzeBarData.getAvgDownSwingHipData()) + "°");
		minValue.setText(String.format("%.0f", analyzeBarData.getMinDownSwingHipData()) + "°");
		chartView.setDownSwingHipRange(analyzeBarData);
		barChart.setSamples(analyzeBarData.getDownSwingHipData(), analyzeBarData.getMaxDownSwingHipData(),
				analyzeBarData.getMinDownSwingHipData());
	}

	public void showScore() {
		AnalysisData analyzeBarData = AnalysisData.initAnalyzeBarData(Long.toString(GlobalState.getInstance()
				.getCurrentUser().get__id()));
		// Scores are concatenated as they are, with no formatting or unit.
		maxValue.setText(analyzeBarData.getMaxScore() + "");
		avgValue.setText(analyzeBarData.getAvgScore() + "");
		minValue.setText(analyzeBarData.getMinScore() + "");
		chartView.setScoreRange(analyzeBarData);
		barChart.setValues(analyzeBarData.getScore(), analyzeBarData.getMaxScore(), analyzeBarData.getMinScore());
	}

	public void showTempo() {
		AnalysisData analyzeBarData = AnalysisData.initAnalyzeBarData(Long.toString(GlobalState.getInstance()
				.getCurrentUser().get__id()));
		// Tempo keeps one decimal and has no unit: 3.04 shows as "3.0".
		maxValue.setText(String.format("%.1f", analyzeBarData.getMaxTempoData()));
		avgValue.setText(String.format("%.1f", analyzeBarData.getAvgTempoData()));
		minValue.setText(String.format("%.1f", analyzeBarData.getMinTempoData()));
		chartView.setTempoRange(analyzeBarData);
		barChart.setRangeMax(analyzeBarData.getTempoData(), analyzeBarData.getMaxTempoData(),
				analyzeBarData.getMinTempoData());
	}

	public void showApex() {
		AnalysisData analyzeBarData = AnalysisData.initAnalyzeBarData(Long.toString(GlobalState.getInstance()
				.getCurrentUser().get__id()));
		maxValue.setText(String.format("%.0f", analyzeBarData.getMaxApexData()) + "°");
		avgValue.setText(String.format("%.0f", analyzeBarData.getAvgApexData()) + "°");
		minValue.setText(String.format("%.0f", analyzeBarData.getMinApexData()) + "°");
		chartView.setApexRange(analyzeBarData);
		barChart.setRangeMin(analyzeBarData.getApexData(), analyzeBarData.getMaxApexData(),
				analyzeBarData.getMinApexData());
	}

	public void showPlane() {
		AnalysisData analyzeBarData = AnalysisData.initAnalyzeBarData(Long.toString(GlobalState.getInstance()
				.getCurrentUser().get__id()));
		maxValue.setText(String.format("%.0f", analyzeBarData.getMaxPlaneData()) + "%");
		avgValue.setText(String.format("%.0f", analyzeBarData.getAvgPlaneData()) + "%");
		minValue.setText(String.format("%.0f", analyzeBarData.getMinPlaneData()) + "%");
		chartView.setPlaneRange(analyzeBarData);
		barChart.setBounds(analyzeBarData.getAnalyzePlaneData(), analyzeBarData.getMaxPlaneData(),
				analyzeBarData.getMinPlaneData());
	}

	public void showHandPlane() {
		AnalysisData analyzeBarData = AnalysisData.initAnalyzeBarData(Long.toString(GlobalState.getInstance()
				.getCurrentUser().get__id()));
		maxValue.setText(String.format("%.0f", analyzeBarData.getMaxHandPlaneData()) + "%");
		avgValue.setText(String.format("%.0f", analyzeBarData.getAvgHandPlaneData()) + "%");
		minValue.setText(String.format("%.0f", analyzeBarData.getMinHandPlaneData()) + "%");
		// Hand plane reuses the same range setter as plane, so both share one axis range.
		chartView.setPlaneRange(analyzeBarData);
		barChart.setBounds(analyzeBarData.getAnalyzeHandPlaneData(), analyzeBarData.getMaxHandPlaneData(),
				analyzeBarData.getMinHandPlaneData());
	}

	public void showImpactSpeed() {
		AnalysisData analyzeBarData = AnalysisData.initAnalyzeBarData(Long.toString(GlobalState.getInstance()
				.getCurrentUser().get__id()));
		// Speeds are whole numbers with no unit; 87.5 shows as "88" under half-even rounding of
		// the formatter.
		maxValue.setText("" + String.format("%.0f", analyzeBarData.getMaxImpactSpeedData()));
		avgValue.setText("" + String.format("%.0f", analyzeBarData.getAvgImpactSpeedData()));
		minValue.setText("" + String.format("%.0f", analyzeBarData.getMinImpactSpeedData()));
		chartView.setImpactSpeedRange(analyzeBarData);
		barChart.setLimits(analyzeBarData.getImpactSpeedData(), analyzeBarData.getMaxImpactSpeedData(),
				analyzeBarData.getMinImpactSpeedData());
	}

	public void showHandSpeed() {
		AnalysisData analyzeBarData = AnalysisData.initAnalyzeBarData(Long.toString(GlobalState.getInstance()
				.getCurrentUser().get__id()));
		maxValue.setText("" + String.format("%.0f", analyzeBarData.getMaxHandSpeedData()));
		avgValue.setText("" + String.format("%.0f", analyzeBarData.getAvgHandSpeedData()));
		minValue.setText("" + String.format("%.0f", analyzeBarData.getMinHandSpeedData()));
		chartView.setHandSpeedRange(analyzeBarData);
		barChart.setThresholds(analyzeBarData.getHandSpeedData(), analyzeBarData.getMaxHandSpeedData(),
				analyzeBarData.getMinHandSpeedData());
	}

	public void bindListeners() {
		exitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		chartSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The buttons only mean something together with lastSelectedIndex; for any other
				// code the group stays hidden and neither branch changes data.
				if (checkedId == R.id.bar_chart_button1) {

					if (AppConstants.lastSelectedIndex == planeType) {
						titleText.setText("Plane");
						showHandPlane();
					} else if (AppConstants.lastSelectedIndex == speedType) {
						titleText.setText("Speed");
						showImpactSpeed();
					}
				} else if (checkedId == R.id.bar_chart_button2) {

					if (AppConstants.lastSelectedIndex == planeType) {
						titleText.setText("Plane");
						showPlane();
					} else if (AppConstants.lastSelectedIndex == speedType) {
						titleText.setText("Speed");
						showHandSpeed();
					}
				}
				// Runs after the show method has replaced the data, so the axis view re-measures
				// and both charts redraw with the new values. The zero line and the bar origin set
				// in isAppInBackground are not recomputed here.
				chartView.initMetrics();
				chartView.refreshChart();
				barChart.layoutBars();
				barChart.refresh();
			}
		});

	}
}
