package com.vellator.lovehealth.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Older form of an examination report's detail: the report's groups of examination fields.
 */
public class ExaminationDetailItem implements Serializable {

	/**
	 * The groups of a detail reply's primReportDetail; null when it holds no list.
	 */
	public static ArrayList<ReportDetail> reportDetail(Object primReportDetail) {
		JsonElement tree = new Gson().toJsonTree(primReportDetail);
		if (!tree.isJsonArray()) {
			return null;
		}
		return new Gson().fromJson(tree, new TypeToken<ArrayList<ReportDetail>>() {}.getType());
	}

	/** One group of the report: its name, its fields and the pictures taken of it. */
	public static class ReportDetail implements Serializable {
		private String groupName;
		private ArrayList<fieldsItem> fields;
		private ArrayList<String> medias;

		public String getGroupName() {
			return groupName;
		}

		public ArrayList<fieldsItem> getFields() {
			return fields;
		}

		public ArrayList<String> getMedias() {
			return medias;
		}
	}

	/** One examination field: name, id, type, value, range, unit and its over-limit state. */
	public static class fieldsItem implements Serializable {
		private String field;
		private String fieldId;
		private int type;
		private String value;
		private String limit;
		private String unit;
		private int over;

		public String getField() {
			return field;
		}

		public String getFieldId() {
			return fieldId;
		}

		public int getType() {
			return type;
		}

		public String getValue() {
			return value;
		}

		public String getLimit() {
			return limit;
		}

		public String getUnit() {
			return unit;
		}

		public int getOver() {
			return over;
		}
	}
}
