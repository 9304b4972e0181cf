/*
 * Stores heroes in the hero_bean table through ORMLite, and the same fields are also read from
 * JSON by Gson. updateIfExist looks a row up by id and either updates it or inserts it through
 * add. add then trims the table to the four rows with the latest date. Gson skips date, so callers
 * set it through setDate before saving.
 */
package com.tortatix.bigeyevideo.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.tortatix.bigeyevideo.dao.BaseDbBean;
import com.tortatix.bigeyevideo.download.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "hero_bean")
public class HeroDetailBean extends BaseDbBean{
	private static final long serialVersionUID = 3413633259509623166L;
	@Expose@DatabaseField(id = true)private String id;
	@Expose@DatabaseField(columnName = "name")private String name;
	/**
	 * Role ids come only from JSON and are not stored, so roleId is null on rows read back from
	 * the table.
	 */
	@Expose@SerializedName("role_id")@DatabaseField(persisted = false)private ArrayList<String> roleId;
	@Expose@DatabaseField(columnName = "avatar")private String avatar;
	@Expose(deserialize = false,serialize = false)@DatabaseField(columnName = "date")private String date;
	public String getAvatar() {
		return avatar;
	}
	public String getDate() {
		return date;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public ArrayList<String> getRoleId() {
		return roleId;
	}
	public void setDate(String date) {
		this.date = date;
	}
	@Override
	public String toString() {
		return "HeroDetailBean [id=" + id + ", name=" + name + ", roleId="
				+ roleId + ", avatar=" + avatar + ", date=" + date + "]";
	}
	public <T> void updateIfExist(Dao<T, Integer> dao, DatabaseHelper helper)
			throws SQLException {
		Where<T, Integer> where = dao.queryBuilder().where();
		where.eq("id", this.id);
		List<T> query = where.query();
		if(query == null || query.isEmpty()){
			add(dao, helper);
		}else{
			super.update(dao, helper);
		}
	}
	
	// Keeps only the four most recent entries.
	@Override
	public <T> void add(Dao<T, Integer> dao, DatabaseHelper helper)
			throws SQLException {
		super.add(dao, helper);
		// date is a text column, so newest-first ordering uses string comparison and matches time
		// order only if the strings sort that way.
		List<T> list = queryAllByTimeDes(dao);
		if (list!=null&&list.size()>4) {
			// For example, six rows after the insert means indices 4 and 5 are deleted, leaving
			// four. Each row must be a BaseDbBean for this cast to succeed.
			for (int i = 4; i < list.size(); i++) {
				((BaseDbBean) list.get(i)).delete(dao, helper);
			}
		}
	}
	public static <T> List<T> queryAllByTimeDes(Dao<T, Integer> dao) throws SQLException{
		return dao.queryBuilder().orderBy("date", false).query();
	}
}
