/*
 * Binds the job-expectation section of a resume form inside a host activity: the target positions,
 * the expected salary and the employment status. The constructor wires the three row layouts as
 * click targets. It then either uses a passed-in ExpectInfoEntity or fetches one, first from
 * ExpectInfoNetwork and then, when a joblistid is given, from JobEduNetwork. Once data arrives,
 * loadJobClass fetches the job class tree and initSpinner copies it into a selectable popup, while
 * initData fills the salary and status option lists from AppUtil.getTotalParams(). checkInfo
 * validates the three fields, turns the chosen positions back into parallel comma-separated id
 * lists and hands everything to onExpectInfoOk, which subclasses override.
 */
package com.zalvarel.Job365.wrapperclass;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvarel.Job365.R;
import com.zalvarel.Job365.activity.BaseActivity;
import com.zalvarel.Job365.entity.ExpectInfoEntity;
import com.zalvarel.Job365.entity.JobClassEntity;
import com.zalvarel.Job365.entity.JobFiltersEntity;
import com.zalvarel.Job365.entity.SingleSelectionMultiItemEntity;
import com.zalvarel.Job365.entity.TotalParamsEntity;
import com.zalvarel.Job365.enums.SingleSelectionMultiItemEnum;
import com.zalvarel.Job365.network.ExpectInfoNetwork;
import com.zalvarel.Job365.network.JobClassNetwork;
import com.zalvarel.Job365.network.JobEduNetwork;
import com.zalvarel.Job365.util.AppUtil;
import com.zalvarel.Job365.util.ToastUtil;
import com.zalvarel.Job365.view.SingleSelectionDialog;
import com.zalvarel.Job365.view.spinner.JobClassPopupWindow;
import com.zalvarel.sdk.util.JsonData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpectInfoEdit implements View.OnClickListener {
	private Activity mActivity;
	private TextView mTextViewExpectPositionNew, mTextViewExpectSalary, mTextViewEmploymentSituation;
	private List<SingleSelectionMultiItemEntity> mListExpectSalary = new ArrayList<>(), mListEmploymentSituation = new ArrayList<>();
	/**
	 * Id of the chosen employment status. It is set from the loaded entity in initData or by the
	 * status dialog, and is passed to onExpectInfoOk alongside the id read from the select flags.
	 */
	private String mIdEmploymentSituation;
	private JobClassPopupWindow mJobClassPopupWindow;// 编辑期望职位
	/**
	 * When non-null, loadJobClass takes the class list from this instead of sending a request.
	 */
	private JobFiltersEntity jobFiltersEntity = null;
	private List<JobClassEntity> mListJobClassEntitySelect = new ArrayList<>();// 记录已经选的期望职位
	/**
	 * Passed unchanged as the first argument of onExpectInfoOk.
	 */
	private String mRid;

	/**
	 * The views must exist in the activity's current layout because init looks them up with
	 * findViewById; joblistid is used only when expectInfoEntity is null.
	 */
	public ExpectInfoEdit(Activity mActivity,String rid, String joblistid, ExpectInfoEntity expectInfoEntity) {
		this.mActivity = mActivity;
		this.mRid = rid;
		init(mActivity);
		if (expectInfoEntity == null) {
			loadExpectInfo(joblistid);
		} else {
			loadJobClass(expectInfoEntity);
			initData(expectInfoEntity);
		}
	}

	private void init(Activity mActivity) {
		mTextViewExpectPositionNew = (TextView) mActivity.findViewById(R.id.text_view_expect_position_new);

		mTextViewExpectSalary = (TextView) mActivity.findViewById(R.id.text_view_expect_salary);
		mTextViewEmploymentSituation = (TextView) mActivity.findViewById(R.id.text_view_employment_situation);

		mActivity.findViewById(R.id.layout_expect_position_new).setOnClickListener(this);
		mActivity.findViewById(R.id.layout_expect_salary).setOnClickListener(this);
		mActivity.findViewById(R.id.layout_employment_situation).setOnClickListener(this);
	}

	private void initData(ExpectInfoEntity expectInfoEntity) {
		// Without total params neither option list is built, so both stay empty.
		TotalParamsEntity totalParamsEntity = AppUtil.getTotalParams();
		if (totalParamsEntity != null) {
			if (totalParamsEntity.getResume_expect_salary() != null) {
					String resume_expect_salary = null;
				if (expectInfoEntity != null) {
					resume_expect_salary = expectInfoEntity.getExpect_salary();
					if (!AppUtil.isEmptyNetworkInfo(resume_expect_salary)) {
						// The entity stores the salary as a key of the params map and the row
						// shows that key's value; an unknown key leaves the text unchanged.
						for (Map.Entry<String, String> entry : totalParamsEntity.getResume_expect_salary().entrySet()) {
							if (resume_expect_salary.equals(entry.getKey())) {
								mTextViewExpectSalary.setText(entry.getValue());
								break;
							}
						}
					}
				}
				// This runs even with a null id, which builds the list with nothing preselected.
				addItemData(resume_expect_salary, mListExpectSalary, totalParamsEntity.getResume_expect_salary());
			}
			if (totalParamsEntity.getResume_employment_situation() != null) {
				if (expectInfoEntity != null) {
					String resume_employment_situation = expectInfoEntity.getEmployment_situation();
					if (!AppUtil.isEmptyNetworkInfo(resume_employment_situation)) {
						// The status label comes from the entity's own text field, not from the
						// params map.
						mIdEmploymentSituation = resume_employment_situation;
						mTextViewEmploymentSituation.setText(expectInfoEntity.getEmployment_situation_text() + "");
					}
				}
				addItemData(mIdEmploymentSituation, mListEmploymentSituation, totalParamsEntity.getResume_employment_situation());
			}
		}
	}

	/**
	 * The progress dialog shown here is dismissed in loadJobClass, and every callback path below
	 * reaches loadJobClass, directly or through loadExpect.
	 */
	private void loadExpectInfo(final String joblistid) {
		if (mActivity instanceof BaseActivity) {
			((BaseActivity) mActivity).showDialog();
		}
		new ExpectInfoNetwork() {// 查询求职期望信息

			@Override
			public void onOK(ExpectInfoEntity e) {
				// An empty result with a joblistid falls back to the job-list record; with no
				// joblistid, even a null result goes on, so the form is still set up with blank
				// values.
				if (joblistid != null && e == null) {
					loadExpect(joblistid);
				} else {
					loadJobClass(e);
					initData(e);
				}
			}

			@Override
			public void onFail(String msg) {
				// A failure with no joblistid sets up a blank form; otherwise the job-list record
				// is tried instead.
				if (joblistid == null) {
					loadJobClass(null);
					initData(null);
				} else {
					loadExpect(joblistid);
				}
			}
		}.request(mActivity);
	}

	private void loadExpect(final String joblistid) {// 查询求职期望信息
		new JobEduNetwork() {

			@Override
			public void onOK(JsonData object) {
				// Only the class ids, position text and salary are copied, so the employment
				// status fields of this entity are never set on this path.
				ExpectInfoEntity entity = new ExpectInfoEntity();
				object = object.optJson("data");
				entity.setExpect_f_class_id(object.optString("expect_f_class_id"));
				entity.setExpect_s_class_id(object.optString("expect_s_class_id"));
				entity.setExpect_position_id(object.optString("expect_position_id"));
				entity.setExpect_position_new(object.optString("expect_position_new"));
				entity.setExpect_salary(object.optString("expect_salary"));
				loadJobClass(entity);
				initData(entity);
			}

			@Override
			public void onFail(String msg) {
				loadJobClass(null);
				initData(null);
			}

		}.request(joblistid, "expect");
	}

	// 获取工作分类
	private void loadJobClass(ExpectInfoEntity expectInfoEntity) {
		// The dialog opened by loadExpectInfo is dismissed and onLoadingFinish is called only when
		// the host is a BaseActivity. On a failed request initSpinner is skipped, so
		// mJobClassPopupWindow stays null and the position row ignores clicks.
		if (jobFiltersEntity != null) {
			if (mActivity instanceof BaseActivity) {
				((BaseActivity) mActivity).dismissDialog();
				onLoadingFinish();
			}
			initSpinner(expectInfoEntity, jobFiltersEntity.getJobClassEntityList());
		} else {
			new JobClassNetwork() {

				@Override
				public void onOK(List<JobClassEntity> jobClassEntityList) {
					if (mActivity instanceof BaseActivity) {
						((BaseActivity) mActivity).dismissDialog();
						onLoadingFinish();
					}
					initSpinner(expectInfoEntity, jobClassEntityList);
				}

				@Override
				public void onFail(String msg) {
					if (mActivity instanceof BaseActivity) {
						((BaseActivity) mActivity).dismissDialog();
						onLoadingFinish();
					}
				}

			}.request(mActivity);
		}
	}

	/**
	 * Empty hook that runs after the job class request ends, on success or failure, when the host
	 * is a BaseActivity.
	 */
	protected void onLoadingFinish() {

	}

	// 根据分类 id 找到对应的职位，记录为已选
	private void setData(String f_class_id, String s_class_id, String position_id, List<JobClassEntity> list) {
		// Resolves one first-level, second-level and position id triple against the copied tree
		// and adds the matching node to mListJobClassEntitySelect. A position id equal to the
		// second-level id means the second-level category itself was chosen: (1, 10, 10) adds node
		// 10, while (1, 10, 100) adds child 100 of node 10. It stops at the first match, and also
		// stops after scanning the matched second-level node's children even when none matches.
		List<JobClassEntity> list3;
		for (JobClassEntity one : list) {
			if (f_class_id.equals(one.getJobclass_id())) {
				if ((list3 = one.getSonlist()) != null) {
					for (JobClassEntity two : list3) {
						if (s_class_id.equals(two.getJobclass_id())) {
							if (("" + s_class_id).equals(position_id)) {
								mListJobClassEntitySelect.add(two);
								return;
							}
							if ((list3 = two.getSonlist()) != null) {
								for (JobClassEntity three : list3) {
									if (position_id.equals(three.getJobclass_id())) {
										mListJobClassEntitySelect.add(three);
										return;
									}
								}
								return;
							}
						}
					}
				}
			}
		}
	}

	// 把工作职业转换成带有选择能力的数据
	private void resetList(List<String[]> expectId, int level, List<JobClassEntity> list2, List<JobClassEntity> list, String select3) {
		// Copies the tree depth-first into list2, dropping nodes named "全部" together with their
		// subtrees. A copy is marked selected when its id appears in expectId at its depth: index
		// 0 holds first-level ids, 1 second-level ids and 2 position ids, and deeper levels are
		// never marked.
		for (int i = 0; i < list.size(); i++) {
			JobClassEntity entity = list.get(i);
			if ("全部".equals(entity.getClassname()))
				continue;
			JobClassEntity entity2 = new JobClassEntity(entity.getJobclass_id(), entity.getClassname(),
					entity.getParent_id(), entity.getLevel());
			list2.add(entity2);

			if (expectId.size() > level) {
				String[] strings = expectId.get(level);
				if (strings != null) {
					for (String id : strings) {
						if (entity.getJobclass_id().equals(id)) {
							entity2.setSelect(true);
							// When a second-level id equals select3, the position was saved as
							// that category itself. A selected level "3" entry with the same id
							// and name, flagged by setGuessGuess, goes first in the copy's child
							// list, and the recursive call below appends the real children after
							// it.
							if (level == 1 && entity.getJobclass_id().equals(select3)) {
								List<JobClassEntity> list3 = entity2.getSonlist();
								if (list3 != null) {
									JobClassEntity e3 = new JobClassEntity(select3, entity.getClassname(),
											entity.getParent_id(), "3");
									e3.setGuessGuess(true);
									e3.setSelect(true);
									list3.add(0, e3);
								}
							}
							break;
						}
					}
				}
			}

			List<JobClassEntity> sonlist;
			if ((sonlist = entity.getSonlist()) != null && sonlist.size() > 0) {
				resetList(expectId, level + 1, entity2.getSonlist(), sonlist, select3);
			}
		}
	}

	private void initSpinner(ExpectInfoEntity expectInfoEntity, List<JobClassEntity> jobClassEntityList) {
		// Saved ids are comma-joined strings split into parallel arrays, so index i of f, s and p
		// describes one saved position.
		String[] f, s, p;
		if (expectInfoEntity != null) {
			String expect_f_class_id = expectInfoEntity.getExpect_f_class_id();
			f = TextUtils.isEmpty(expect_f_class_id) ? null : expect_f_class_id.split(",");
			String expect_s_class_id = expectInfoEntity.getExpect_s_class_id();
			s = TextUtils.isEmpty(expect_s_class_id) ? null : expect_s_class_id.split(",");
			String expect_position_id = expectInfoEntity.getExpect_position_id();
			p = TextUtils.isEmpty(expect_position_id) ? null : expect_position_id.split(",");
		} else {
			f = s = p = null;
		}
		List<JobClassEntity> list = new ArrayList<>();

		List<String[]> id = new ArrayList<>();
		id.add(f);
		id.add(s);
		id.add(p);
		String select3 = null;
		// Only the first position id is checked for the second-level case in resetList; for
		// example, s="10" and p="10" give select3 "10".
		if (s != null && s.length > 0 && p != null && p.length > 0) {
			select3 = p[0];
		}
		resetList(id, 0, list, jobClassEntityList, select3);

		// Triples are taken up to the shortest array, so extra ids in a longer list are ignored.
		if (f != null && s != null && p != null) {
			for (int i = 0; i < f.length && i < s.length && i < p.length; i++) {
				setData(f[i], s[i], p[i], list);
			}
		}

		// The popup receives the copied tree and the same mListJobClassEntitySelect list object
		// that checkInfo later walks.
		mJobClassPopupWindow = new JobClassPopupWindow(mActivity, list, mActivity.getResources()
				.getColor(R.color.color_666666), mActivity.getResources().getColor(R.color.color_theme),
				mListJobClassEntitySelect) {

			@Override
			public void onOk(List<JobClassEntity> list) {
				// The label joins selected names with a full-width comma and then drops the
				// trailing one, so "A，B，" becomes "A，B".
				String str = "";
				// list是当前选择了的数据
				for (JobClassEntity one : list) {
					if (one.isSelect()) {
						str = str + one.getClassname() + "，";
					}
				}
				mTextViewExpectPositionNew.setText(AppUtil.removeLast(str, "，"));
			}
		};
	}

	/**
	 * Wraps each sorted map entry as a dialog row. The first entry is a head row and the rest are
	 * item rows, then the last row becomes a foot row: three entries give head, item and foot, and
	 * a single entry ends as foot. An entry whose key equals id is preselected, and an empty map
	 * adds nothing.
	 */
	private void addItemData(String id, List<SingleSelectionMultiItemEntity> list, Map<String, String> pairList) {
		SingleSelectionMultiItemEntity entity = null;
		int i = 0;
		for (Map.Entry<String, String> entry : AppUtil.sortMap(pairList).entrySet()) {
			if (i == 0) {
				entity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_HEAD.getItemType(),
						entry.getKey(), entry.getValue());
			} else {
				entity = new SingleSelectionMultiItemEntity(SingleSelectionMultiItemEnum.TYPE_ITEM.getItemType(),
						entry.getKey(), entry.getValue());
			}
			if (entity.getId().equals(id)) {
				entity.setSelect(true);
			}
			list.add(entity);
			i++;
		}
		if (entity != null) {
			entity.setItemType(SingleSelectionMultiItemEnum.TYPE_FOOT.getItemType());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_expect_position_new:
			// The popup is null until the class list has loaded.
			if (mJobClassPopupWindow != null) {
				mJobClassPopupWindow.show();
			}
			break;
		case R.id.layout_expect_salary:
			showSingleSelectionDialog(mTextViewExpectSalary, mListExpectSalary);
			break;
		case R.id.layout_employment_situation:
			showEmploymentSituationDialog(mTextViewEmploymentSituation, mListEmploymentSituation);
			break;
		}
	}

	private void showEmploymentSituationDialog(final TextView textView, List<SingleSelectionMultiItemEntity> list) {
		new SingleSelectionDialog(mActivity, list) {
			@Override
			public void itemOnClick(SingleSelectionMultiItemEntity singleSelectionMultiItemEntity) {
				// Unlike the salary dialog, this one records the chosen id, which onExpectInfoOk
				// receives as its last argument.
				mIdEmploymentSituation = singleSelectionMultiItemEntity.getId();
				textView.setText(singleSelectionMultiItemEntity.getTitle());
			}

		};
	}

	private void showSingleSelectionDialog(final TextView textView, List<SingleSelectionMultiItemEntity> list) {
		new SingleSelectionDialog(mActivity, list) {
			@Override
			public void itemOnClick(SingleSelectionMultiItemEntity singleSelectionMultiItemEntity) {
				// Only the label changes here; checkInfo takes the salary id from the list's
				// select flags.
				textView.setText(singleSelectionMultiItemEntity.getTitle());
			}

		};
	}

	/** 检测期望信息是否填写完整*/
	public void checkInfo() {
		// Each empty label shows a toast and stops, so onExpectInfoOk runs only when all three
		// rows have text.
		String expect_position_new = mTextViewExpectPositionNew.getText().toString();// 期望岗位
		if (TextUtils.isEmpty(expect_position_new)) {
			ToastUtil.show(mActivity, "请选择期望职位");
			return;
		}
		if (TextUtils.isEmpty(mTextViewExpectSalary.getText().toString())) {
			ToastUtil.show(mActivity, "请选择期望薪资");
			return;
		}
		String expect_salary = "";// 期望薪资
		// The first row flagged selected gives the id; with none flagged the id stays "".
		for (int i = 0; i < mListExpectSalary.size(); i++) {
			SingleSelectionMultiItemEntity entity = mListExpectSalary.get(i);
			if (entity.isSelect()) {
				expect_salary = entity.getId();
				break;
			}
		}
		if (TextUtils.isEmpty(mTextViewEmploymentSituation.getText().toString())) {
			ToastUtil.show(mActivity, "请选择在职状态");
			return;
		}
		String job_status_new = "";
		for (int i = 0; i < mListEmploymentSituation.size(); i++) {
			SingleSelectionMultiItemEntity entity = mListEmploymentSituation.get(i);
			if (entity.isSelect()) {
				job_status_new = entity.getId();
				break;
			}
		}
		String expect_f_class_id = "";// 期望岗位1
		String expect_s_class_id = "";// 期望岗位2
		String expect_position_id = "";// 期望岗位3
		JobClassPopupWindow win = mJobClassPopupWindow;
		// For each saved selection, this searches the popup's tree and records the first-level,
		// second-level and position ids. A selected third-level match is tried before its parent,
		// and a second-level match repeats its own id as the position id, as setData reads it
		// back. continue label1 moves to the next selection, so each one adds at most one triple,
		// and one that is not found or not flagged adds nothing.
		if (win != null && win.mList1.size() > 0) {
			List<JobClassEntity> list = win.mList1;
			label1: for (JobClassEntity three2 : mListJobClassEntitySelect) {
				for (JobClassEntity one : list) {
					List<JobClassEntity> two;
					if ((two = one.getSonlist()) != null && two.size() > 0) {
						for (JobClassEntity two1 : two) {
							List<JobClassEntity> three;
							if ((three = two1.getSonlist()) != null && three.size() > 0) {
								for (JobClassEntity three1 : three) {
									if (three2.equals(three1) && three1.isSelect()) {
										expect_f_class_id += one.getJobclass_id() + ",";
										expect_s_class_id += two1.getJobclass_id() + ",";
										expect_position_id += three1.getJobclass_id() + ",";
										continue label1;
									}
								}
							}
							if (three2.equals(two1) && two1.isSelect()) {
								expect_f_class_id += one.getJobclass_id() + ",";
								expect_s_class_id += two1.getJobclass_id() + ",";
								expect_position_id += two1.getJobclass_id() + ",";
								continue label1;
							}
						}
					}
				}
			}
		}
		// Trailing commas are removed, so "1,2," becomes "1,2".
		expect_f_class_id = AppUtil.removeLast(expect_f_class_id, ",");
		expect_s_class_id = AppUtil.removeLast(expect_s_class_id, ",");
		expect_position_id = AppUtil.removeLast(expect_position_id, ",");

		onExpectInfoOk(mRid,expect_position_new, expect_f_class_id, expect_s_class_id, expect_position_id, expect_salary,
				job_status_new, mIdEmploymentSituation);
	}
	
	/**
	 * Empty hook that checkInfo calls with the validated values, for subclasses to override.
	 */
	protected void onExpectInfoOk(String rid,String expect_position_new, String expect_f_class_id,
                                  String expect_s_class_id, String expect_position_id, String expect_salary,
                                  String job_status_new, String mIdEmploymentSituation) {
		
	}
}
