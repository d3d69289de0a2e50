/*
 * Maps one row of t_dateinfo, a per-day record keyed by a generated id and looked up by its s_date
 * text. Apart from l_date, every data column is stored as a string. The static helpers take the
 * caller's DAO and run a lookup, a full listing or a delete against it. Each helper catches
 * SQLException, prints it and falls back instead of throwing, so callers get null, an empty list
 * or no change rather than an error.
 */
package set.felll.ovaries.offemale.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

@DatabaseTable(tableName = "t_dateinfo")
public class TDateInfoModel {

    private static final String dateFormat = "yyyy-mm-dd";

    /**
     * New objects leave this null, and ORMLite assigns it when the row is created, so a null id
     * marks a row that has not been saved yet.
     */
    @DatabaseField(columnName = "pk_i_id", generatedId = true)
    private Integer pk_i_id;
    /**
     * l_date is its own numeric column. Nothing in this class keeps it in step with s_date, so
     * writers must set both.
     */
    @DatabaseField(columnName = "l_date")
    private long l_date;
    @DatabaseField(columnName = "s_date")
    private String s_date;
    @DatabaseField(columnName = "s_emojeId")
    private String s_emojeId;
    @DatabaseField(columnName = "s_tempreture")
    private String s_tempreture;
    @DatabaseField(columnName = "s_weight")
    private String s_weight;
    @DatabaseField(columnName = "s_food")
    private String s_food;
    @DatabaseField(columnName = "s_note")
    private String s_note;
    @DatabaseField(columnName = "s_modes")
    private String s_modesIds;
    @DatabaseField(columnName = "s_symphosis")
    private String s_symphosis;


    public long getL_date() {
        return l_date;
    }

    public void setL_date(long l_date) {
        this.l_date = l_date;
    }

    public Integer getPk_i_id() {
        return pk_i_id;
    }

    public void setPk_i_id(Integer pk_i_id) {
        this.pk_i_id = pk_i_id;
    }

    public String getS_date() {
        return s_date;
    }

    public void setS_date(String s_date) {
        this.s_date = s_date;
    }

    public String getS_emojeId() {
        return s_emojeId;
    }

    public void setS_emojeId(String s_emojeId) {
        this.s_emojeId = s_emojeId;
    }

    public String getS_tempreture() {
        return s_tempreture;
    }

    public void setS_tempreture(String s_tempreture) {
        this.s_tempreture = s_tempreture;
    }

    public String getS_weight() {
        return s_weight;
    }

    public void setS_weight(String s_weight) {
        this.s_weight = s_weight;
    }

    public String getS_food() {
        return s_food;
    }

    public void setS_food(String s_food) {
        this.s_food = s_food;
    }

    public String getS_note() {
        return s_note;
    }

    public void setS_note(String s_note) {
        this.s_note = s_note;
    }

    public String getS_modesIds() {
        return s_modesIds;
    }

    public void setS_modesIds(String s_modesIds) {
        this.s_modesIds = s_modesIds;
    }

    public String getS_symphosis() {
        return s_symphosis;
    }

    public void setS_symphosis(String s_symphosis) {
        this.s_symphosis = s_symphosis;
    }

    /**
     * Returns the first row whose s_date equals the given text exactly, or null when there is none
     * or the query throws. The match is plain string equality, so the caller must format the date
     * the same way it was stored.
     */
    public static TDateInfoModel getDate(Dao<TDateInfoModel, Integer> s_dateInfoModelDao, String date) {
        QueryBuilder<TDateInfoModel, Integer> queryBuilder = s_dateInfoModelDao.queryBuilder();
        TDateInfoModel dateInfoModel = null;
        try {
            dateInfoModel = queryBuilder.where().eq("s_date", date).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dateInfoModel;
    }

    public static List<TDateInfoModel> getAllData(Dao<TDateInfoModel, Integer> s_dateInfoModelDao) {
        List<TDateInfoModel> dateInfoModels = new LinkedList<>();
        QueryBuilder<TDateInfoModel, Integer> queryBuilder = s_dateInfoModelDao.queryBuilder();
        try {
            // The empty LinkedList above survives only when the query fails. On success the DAO's
            // own list replaces it, so an empty table also yields an empty list.
            dateInfoModels = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dateInfoModels;
    }

    public static void delete(Dao<TDateInfoModel, Integer> s_dateInfoModelDao, String date) {
        DeleteBuilder<TDateInfoModel, Integer> deleteBuilder = s_dateInfoModelDao.deleteBuilder();
        try {
            // The where clause must be attached before delete() runs. Every row whose s_date
            // matches is removed, and a date with no rows deletes nothing.
            deleteBuilder.where().eq("s_date", date);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
