package com.milevio.garlera.dao;

import com.milevio.garlera.model.db.ActivityProgress;
import com.milevio.garlera.model.db.CroppedActivityData;
import com.milevio.garlera.model.db.RecordedActivity;

import app.db.RecordedActivityDao;
import app.dispatch.m_2;
import app.dispatch.n_2;
import app.dispatch.s_2;
import app.dispatch.v_2;
import q1.f_2;

/**
 * DAO for the `recorded_activities` table. Every statement holder shares the one database passed
 * to the constructor, and each SQL text names its columns explicitly, so the column order in each
 * text is the contract its field numbering below relies on.
 */
public final class RecordedActivityDaoImpl extends RecordedActivityDao {
  public final s_2 __db;

  /**
   * Insert that fails on a key conflict. With SQLite's OR ABORT, the conflicting statement is
   * rolled back and the existing row is kept.
   */
  public final n_2<RecordedActivity> __insertionAdapterOfRecordedActivity;

  /**
   * Same columns and field order as the aborting insert, but OR REPLACE deletes any row that
   * conflicts and writes the new one. Columns absent from the entity are therefore lost, not
   * merged.
   */
  public final n_2<RecordedActivity> __insertionAdapterOfRecordedActivity_1;

  public final m_2<ActivityProgress> __updateAdapterOfActivityProgress;

  public final m_2<CroppedActivityData> __updateAdapterOfCroppedActivityData;

  public final m_2<RecordedActivity> __updateAdapterOfRecordedActivity;

  public final v_2 __preparedStmtOfActivityStatusUpdate;

  public final v_2 __preparedStmtOfExternalIdUpdate;

  public final v_2 __preparedStmtOfStorageIdUpdate;

  public final v_2 __preparedStmtOfNameAndTypeUpdate;

  public final v_2 __preparedStmtOfDetailsUpdate;

  public final v_2 __preparedStmtOfSynchronizedTimestampUpdate;

  public final v_2 __preparedStmtOfMapSnapshotVersionUpdate;

  public final v_2 __preparedStmtOfPhotoIdsUpdate;

  public final v_2 __preparedStmtOfSubscriptionsUpdate;

  public final v_2 __preparedStmtOfFlagsUpdate;

  public final v_2 __preparedStmtOfNearbyUsersIdsUpdate;

  public RecordedActivityDaoImpl(s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordedActivity = new n_2(__db) {
      @Override
      public String b() {
        // `nullif(?, 0)` turns an activityId of 0 into NULL before it reaches the key column; any
        // other id is written as given. The 42 columns here must stay in the same order as the
        // numbered fields below, and the same order as the replacing insert.
        return "INSERT OR ABORT INTO `recorded_activities` (`activityId`,`name`,`map_region`,`departure`,`arrival`,`distance`,`elevation_gain`,`elevation_loss`,`duration`,`sac_scale`,`calories`,`activity_status`,`hr_average`,`hr_max`,`steps`,`mobile_operator`,`activity_type`,`options`,`mapSnapshotVersion`,`storageId`,`photoIds`,`subscriptions`,`met_average`,`met_max`,`backpack_weight`,`access_level`,`platform`,`appVersion`,`deviceModel`,`deviceManufacturer`,`weather`,`description`,`timezone`,`activity_type_ex`,`surfaces`,`flags`,`nearbyUsersIds`,`createdTimestamp`,`modifiedTimestamp`,`synchronizedTimestamp`,`deletedTimestamp`,`externalId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(f_2 stmt, Object o1) {
        // The number passed with each field is the 1-based position of that column's `?` in the
        // text above. Adding, removing or reordering a column means renumbering every later field.
        RecordedActivity entity = (RecordedActivity) o1;
        // Sent as-is even when 0; the conversion to NULL happens in the SQL, not here.
        stmt.L0(1, entity.activityId);
        if (entity.name == null) {
          stmt.X(2);
        } else {
          stmt.G(2, entity.name);
        }
        if (entity.mapRegion == null) {
          stmt.X(3);
        } else {
          stmt.G(3, entity.mapRegion);
        }
        if (entity.departure == null) {
          stmt.X(4);
        } else {
          stmt.L0(4, entity.departure);
        }
        if (entity.arrival == null) {
          stmt.X(5);
        } else {
          stmt.L0(5, entity.arrival);
        }
        // distance, elevation gain and loss, duration, sacScale and calories have no null branch,
        // so they are always written as values and never as NULL.
        stmt.c0(6, entity.distance);
        stmt.c0(7, entity.elevationGain);
        stmt.c0(8, entity.elevationLoss);
        stmt.L0(9, entity.duration);
        stmt.L0(10, entity.sacScale);
        stmt.L0(11, entity.calories);
        if (entity.activityStatus == null) {
          stmt.X(12);
        } else {
          stmt.G(12, entity.activityStatus);
        }
        if (entity.hrAverage == null) {
          stmt.X(13);
        } else {
          stmt.c0(13, entity.hrAverage);
        }
        if (entity.hrMax == null) {
          stmt.X(14);
        } else {
          stmt.c0(14, entity.hrMax);
        }
        if (entity.steps == null) {
          stmt.X(15);
        } else {
          stmt.L0(15, entity.steps);
        }
        if (entity.mobileOperator == null) {
          stmt.X(16);
        } else {
          stmt.G(16, entity.mobileOperator);
        }
        if (entity.activityType == null) {
          stmt.X(17);
        } else {
          stmt.G(17, entity.activityType);
        }
        if (entity.options == null) {
          stmt.X(18);
        } else {
          stmt.G(18, entity.options);
        }
        if (entity.mapSnapshotVersion == null) {
          stmt.X(19);
        } else {
          stmt.L0(19, entity.mapSnapshotVersion);
        }
        if (entity.storageId == null) {
          stmt.X(20);
        } else {
          stmt.G(20, entity.storageId);
        }
        if (entity.photoIds == null) {
          stmt.X(21);
        } else {
          stmt.G(21, entity.photoIds);
        }
        if (entity.subscriptions == null) {
          stmt.X(22);
        } else {
          stmt.G(22, entity.subscriptions);
        }
        if (entity.metAverage == null) {
          stmt.X(23);
        } else {
          stmt.c0(23, entity.metAverage);
        }
        if (entity.metMax == null) {
          stmt.X(24);
        } else {
          stmt.c0(24, entity.metMax);
        }
        if (entity.backpackWeight == null) {
          stmt.X(25);
        } else {
          stmt.c0(25, entity.backpackWeight);
        }
        if (entity.accessLevel == null) {
          stmt.X(26);
        } else {
          stmt.L0(26, entity.accessLevel);
        }
        if (entity.platform == null) {
          stmt.X(27);
        } else {
          stmt.G(27, entity.platform);
        }
        if (entity.appVersion == null) {
          stmt.X(28);
        } else {
          stmt.L0(28, entity.appVersion);
        }
        if (entity.deviceModel == null) {
          stmt.X(29);
        } else {
          stmt.G(29, entity.deviceModel);
        }
        if (entity.deviceManufacturer == null) {
          stmt.X(30);
        } else {
          stmt.G(30, entity.deviceManufacturer);
        }
        if (entity.weather == null) {
          stmt.X(31);
        } else {
          stmt.G(31, entity.weather);
        }
        if (entity.description == null) {
          stmt.X(32);
        } else {
          stmt.G(32, entity.description);
        }
        if (entity.timezone == null) {
          stmt.X(33);
        } else {
          stmt.G(33, entity.timezone);
        }
        if (entity.activityTypeEx == null) {
          stmt.X(34);
        } else {
          stmt.G(34, entity.activityTypeEx);
        }
        if (entity.surfaces == null) {
          stmt.X(35);
        } else {
          stmt.G(35, entity.surfaces);
        }
        if (entity.flags == null) {
          stmt.X(36);
        } else {
          stmt.L0(36, entity.flags);
        }
        if (entity.nearbyUsersIds == null) {
          stmt.X(37);
        } else {
          stmt.G(37, entity.nearbyUsersIds);
        }
        // The created, modified and synchronized timestamps are always written as values. Only
        // deletedTimestamp, the next field, may be NULL.
        stmt.L0(38, entity.createdTimestamp);
        stmt.L0(39, entity.modifiedTimestamp);
        stmt.L0(40, entity.synchronizedTimestamp);
        if (entity.deletedTimestamp == null) {
          stmt.X(41);
        } else {
          stmt.L0(41, entity.deletedTimestamp);
        }
        if (entity.externalId == null) {
          stmt.X(42);
        } else {
          stmt.G(42, entity.externalId);
        }
      }
    };
    this.__insertionAdapterOfRecordedActivity_1 = new n_2(__db) {
      @Override
      public String b() {
        // Keep this column list identical to the aborting insert above. Both adapters share the
        // same field numbering.
        return "INSERT OR REPLACE INTO `recorded_activities` (`activityId`,`name`,`map_region`,`departure`,`arrival`,`distance`,`elevation_gain`,`elevation_loss`,`duration`,`sac_scale`,`calories`,`activity_status`,`hr_average`,`hr_max`,`steps`,`mobile_operator`,`activity_type`,`options`,`mapSnapshotVersion`,`storageId`,`photoIds`,`subscriptions`,`met_average`,`met_max`,`backpack_weight`,`access_level`,`platform`,`appVersion`,`deviceModel`,`deviceManufacturer`,`weather`,`description`,`timezone`,`activity_type_ex`,`surfaces`,`flags`,`nearbyUsersIds`,`createdTimestamp`,`modifiedTimestamp`,`synchronizedTimestamp`,`deletedTimestamp`,`externalId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(f_2 stmt, Object o1) {
        RecordedActivity entity = (RecordedActivity) o1;
        stmt.L0(1, entity.activityId);
        if (entity.name == null) {
          stmt.X(2);
        } else {
          stmt.G(2, entity.name);
        }
        if (entity.mapRegion == null) {
          stmt.X(3);
        } else {
          stmt.G(3, entity.mapRegion);
        }
        if (entity.departure == null) {
          stmt.X(4);
        } else {
          stmt.L0(4, entity.departure);
        }
        if (entity.arrival == null) {
          stmt.X(5);
        } else {
          stmt.L0(5, entity.arrival);
        }
        stmt.c0(6, entity.distance);
        stmt.c0(7, entity.elevationGain);
        stmt.c0(8, entity.elevationLoss);
        stmt.L0(9, entity.duration);
        stmt.L0(10, entity.sacScale);
        stmt.L0(11, entity.calories);
        if (entity.activityStatus == null) {
          stmt.X(12);
        } else {
          stmt.G(12, entity.activityStatus);
        }
        if (entity.hrAverage == null) {
          stmt.X(13);
        } else {
          stmt.c0(13, entity.hrAverage);
        }
        if (entity.hrMax == null) {
          stmt.X(14);
        } else {
          stmt.c0(14, entity.hrMax);
        }
        if (entity.steps == null) {
          stmt.X(15);
        } else {
          stmt.L0(15, entity.steps);
        }
        if (entity.mobileOperator == null) {
          stmt.X(16);
        } else {
          stmt.G(16, entity.mobileOperator);
        }
        if (entity.activityType == null) {
          stmt.X(17);
        } else {
          stmt.G(17, entity.activityType);
        }
        if (entity.options == null) {
          stmt.X(18);
        } else {
          stmt.G(18, entity.options);
        }
        if (entity.mapSnapshotVersion == null) {
          stmt.X(19);
        } else {
          stmt.L0(19, entity.mapSnapshotVersion);
        }
        if (entity.storageId == null) {
          stmt.X(20);
        } else {
          stmt.G(20, entity.storageId);
        }
        if (entity.photoIds == null) {
          stmt.X(21);
        } else {
          stmt.G(21, entity.photoIds);
        }
        if (entity.subscriptions == null) {
          stmt.X(22);
        } else {
          stmt.G(22, entity.subscriptions);
        }
        if (entity.metAverage == null) {
          stmt.X(23);
        } else {
          stmt.c0(23, entity.metAverage);
        }
        if (entity.metMax == null) {
          stmt.X(24);
        } else {
          stmt.c0(24, entity.metMax);
        }
        if (entity.backpackWeight == null) {
          stmt.X(25);
        } else {
          stmt.c0(25, entity.backpackWeight);
        }
        if (entity.accessLevel == null) {
          stmt.X(26);
        } else {
          stmt.L0(26, entity.accessLevel);
        }
        if (entity.platform == null) {
          stmt.X(27);
        } else {
          stmt.G(27, entity.platform);
        }
        if (entity.appVersion == null) {
          stmt.X(28);
        } else {
          stmt.L0(28, entity.appVersion);
        }
        if (entity.deviceModel == null) {
          stmt.X(29);
        } else {
          stmt.G(29, entity.deviceModel);
        }
        if (entity.deviceManufacturer == null) {
          stmt.X(30);
        } else {
          stmt.G(30, entity.deviceManufacturer);
        }
        if (entity.weather == null) {
          stmt.X(31);
        } else {
          stmt.G(31, entity.weather);
        }
        if (entity.description == null) {
          stmt.X(32);
        } else {
          stmt.G(32, entity.description);
        }
        if (entity.timezone == null) {
          stmt.X(33);
        } else {
          stmt.G(33, entity.timezone);
        }
        if (entity.activityTypeEx == null) {
          stmt.X(34);
        } else {
          stmt.G(34, entity.activityTypeEx);
        }
        if (entity.surfaces == null) {
          stmt.X(35);
        } else {
          stmt.G(35, entity.surfaces);
        }
        if (entity.flags == null) {
          stmt.X(36);
        } else {
          stmt.L0(36, entity.flags);
        }
        if (entity.nearbyUsersIds == null) {
          stmt.X(37);
        } else {
          stmt.G(37, entity.nearbyUsersIds);
        }
        stmt.L0(38, entity.createdTimestamp);
        stmt.L0(39, entity.modifiedTimestamp);
        stmt.L0(40, entity.synchronizedTimestamp);
        if (entity.deletedTimestamp == null) {
          stmt.X(41);
        } else {
          stmt.L0(41, entity.deletedTimestamp);
        }
        if (entity.externalId == null) {
          stmt.X(42);
        } else {
          stmt.G(42, entity.externalId);
        }
      }
    };
    // Writes the subset of columns an ActivityProgress carries. name, departure, status, options,
    // timestamps other than modifiedTimestamp, and every other column left out of the SET list
    // keep their stored values.
    this.__updateAdapterOfActivityProgress = new m_2(__db) {
      @Override
      public String b() {
        // activityId appears in both SET and WHERE, so the row is matched on the id and rewritten
        // with that same id. If the id is absent, no row changes.
        return "UPDATE OR ABORT `recorded_activities` SET `activityId` = ?,`distance` = ?,`map_region` = ?,`arrival` = ?,`elevation_gain` = ?,`elevation_loss` = ?,`duration` = ?,`sac_scale` = ?,`calories` = ?,`steps` = ?,`mobile_operator` = ?,`modifiedTimestamp` = ?,`met_average` = ?,`met_max` = ?,`hr_average` = ? WHERE `activityId` = ?";
      }

      @Override
      public void d(f_2 stmt, Object o1) {
        ActivityProgress entity = (ActivityProgress) o1;
        stmt.L0(1, entity.activityId);
        stmt.c0(2, entity.distance);
        if (entity.mapRegion == null) {
          stmt.X(3);
        } else {
          stmt.G(3, entity.mapRegion);
        }
        // arrival has no null branch here, unlike in the full-entity statements, so a progress
        // update always stores a value for it.
        stmt.L0(4, entity.arrival);
        stmt.c0(5, entity.elevationGain);
        stmt.c0(6, entity.elevationLoss);
        stmt.L0(7, entity.duration);
        stmt.L0(8, entity.sacScale);
        stmt.L0(9, entity.calories);
        if (entity.steps == null) {
          stmt.X(10);
        } else {
          stmt.L0(10, entity.steps);
        }
        if (entity.mobileOperator == null) {
          stmt.X(11);
        } else {
          stmt.G(11, entity.mobileOperator);
        }
        stmt.L0(12, entity.modifiedTimestamp);
        if (entity.metAverage == null) {
          stmt.X(13);
        } else {
          stmt.c0(13, entity.metAverage);
        }
        if (entity.metMax == null) {
          stmt.X(14);
        } else {
          stmt.c0(14, entity.metMax);
        }
        if (entity.hrAverage == null) {
          stmt.X(15);
        } else {
          stmt.c0(15, entity.hrAverage);
        }
        // Position 16 is the WHERE `activityId = ?`. It takes the same id as position 1, so the
        // SET never moves the row to another key.
        stmt.L0(16, entity.activityId);
      }
    };
    // Like the progress update, but it also rewrites departure, which may be stored as NULL. This
    // shifts every later position up by one compared with the progress statement.
    this.__updateAdapterOfCroppedActivityData = new m_2(__db) {
      @Override
      public String b() {
        return "UPDATE OR ABORT `recorded_activities` SET `departure` = ?,`activityId` = ?,`distance` = ?,`map_region` = ?,`arrival` = ?,`elevation_gain` = ?,`elevation_loss` = ?,`duration` = ?,`sac_scale` = ?,`calories` = ?,`steps` = ?,`mobile_operator` = ?,`modifiedTimestamp` = ?,`met_average` = ?,`met_max` = ?,`hr_average` = ? WHERE `activityId` = ?";
      }

      @Override
      public void d(f_2 stmt, Object o1) {
        CroppedActivityData entity = (CroppedActivityData) o1;
        if (entity.departure == null) {
          stmt.X(1);
        } else {
          stmt.L0(1, entity.departure);
        }
        stmt.L0(2, entity.activityId);
        stmt.c0(3, entity.distance);
        if (entity.mapRegion == null) {
          stmt.X(4);
        } else {
          stmt.G(4, entity.mapRegion);
        }
        stmt.L0(5, entity.arrival);
        stmt.c0(6, entity.elevationGain);
        stmt.c0(7, entity.elevationLoss);
        stmt.L0(8, entity.duration);
        stmt.L0(9, entity.sacScale);
        stmt.L0(10, entity.calories);
        if (entity.steps == null) {
          stmt.X(11);
        } else {
          stmt.L0(11, entity.steps);
        }
        if (entity.mobileOperator == null) {
          stmt.X(12);
        } else {
          stmt.G(12, entity.mobileOperator);
        }
        stmt.L0(13, entity.modifiedTimestamp);
        if (entity.metAverage == null) {
          stmt.X(14);
        } else {
          stmt.c0(14, entity.metAverage);
        }
        if (entity.metMax == null) {
          stmt.X(15);
        } else {
          stmt.c0(15, entity.metMax);
        }
        if (entity.hrAverage == null) {
          stmt.X(16);
        } else {
          stmt.c0(16, entity.hrAverage);
        }
        // Position 17 is the WHERE key. It must stay last because the SET list holds 16
        // placeholders.
        stmt.L0(17, entity.activityId);
      }
    };
    this.__updateAdapterOfRecordedActivity = new m_2(__db) {
      @Override
      public String b() {
        // Overwrites all 42 columns of the row whose activityId matches, with the same column
        // order as the inserts plus one trailing WHERE placeholder.
        return "UPDATE OR ABORT `recorded_activities` SET `activityId` = ?,`name` = ?,`map_region` = ?,`departure` = ?,`arrival` = ?,`distance` = ?,`elevation_gain` = ?,`elevation_loss` = ?,`duration` = ?,`sac_scale` = ?,`calories` = ?,`activity_status` = ?,`hr_average` = ?,`hr_max` = ?,`steps` = ?,`mobile_operator` = ?,`activity_type` = ?,`options` = ?,`mapSnapshotVersion` = ?,`storageId` = ?,`photoIds` = ?,`subscriptions` = ?,`met_average` = ?,`met_max` = ?,`backpack_weight` = ?,`access_level` = ?,`platform` = ?,`appVersion` = ?,`deviceModel` = ?,`deviceManufacturer` = ?,`weather` = ?,`description` = ?,`timezone` = ?,`activity_type_ex` = ?,`surfaces` = ?,`flags` = ?,`nearbyUsersIds` = ?,`createdTimestamp` = ?,`modifiedTimestamp` = ?,`synchronizedTimestamp` = ?,`deletedTimestamp` = ?,`externalId` = ? WHERE `activityId` = ?";
      }

      @Override
      public void d(f_2 stmt, Object o1) {
        RecordedActivity entity = (RecordedActivity) o1;
        stmt.L0(1, entity.activityId);
        if (entity.name == null) {
          stmt.X(2);
        } else {
          stmt.G(2, entity.name);
        }
        if (entity.mapRegion == null) {
          stmt.X(3);
        } else {
          stmt.G(3, entity.mapRegion);
        }
        if (entity.departure == null) {
          stmt.X(4);
        } else {
          stmt.L0(4, entity.departure);
        }
        if (entity.arrival == null) {
          stmt.X(5);
        } else {
          stmt.L0(5, entity.arrival);
        }
        stmt.c0(6, entity.distance);
        stmt.c0(7, entity.elevationGain);
        stmt.c0(8, entity.elevationLoss);
        stmt.L0(9, entity.duration);
        stmt.L0(10, entity.sacScale);
        stmt.L0(11, entity.calories);
        if (entity.activityStatus == null) {
          stmt.X(12);
        } else {
          stmt.G(12, entity.activityStatus);
        }
        if (entity.hrAverage == null) {
          stmt.X(13);
        } else {
          stmt.c0(13, entity.hrAverage);
        }
        if (entity.hrMax == null) {
          stmt.X(14);
        } else {
          stmt.c0(14, entity.hrMax);
        }
        if (entity.steps == null) {
          stmt.X(15);
        } else {
          stmt.L0(15, entity.steps);
        }
        if (entity.mobileOperator == null) {
          stmt.X(16);
        } else {
          stmt.G(16, entity.mobileOperator);
        }
        if (entity.activityType == null) {
          stmt.X(17);
        } else {
          stmt.G(17, entity.activityType);
        }
        if (entity.options == null) {
          stmt.X(18);
        } else {
          stmt.G(18, entity.options);
        }
        if (entity.mapSnapshotVersion == null) {
          stmt.X(19);
        } else {
          stmt.L0(19, entity.mapSnapshotVersion);
        }
        if (entity.storageId == null) {
          stmt.X(20);
        } else {
          stmt.G(20, entity.storageId);
        }
        if (entity.photoIds == null) {
          stmt.X(21);
        } else {
          stmt.G(21, entity.photoIds);
        }
        if (entity.subscriptions == null) {
          stmt.X(22);
        } else {
          stmt.G(22, entity.subscriptions);
        }
        if (entity.metAverage == null) {
          stmt.X(23);
        } else {
          stmt.c0(23, entity.metAverage);
        }
        if (entity.metMax == null) {
          stmt.X(24);
        } else {
          stmt.c0(24, entity.metMax);
        }
        if (entity.backpackWeight == null) {
          stmt.X(25);
        } else {
          stmt.c0(25, entity.backpackWeight);
        }
        if (entity.accessLevel == null) {
          stmt.X(26);
        } else {
          stmt.L0(26, entity.accessLevel);
        }
        if (entity.platform == null) {
          stmt.X(27);
        } else {
          stmt.G(27, entity.platform);
        }
        if (entity.appVersion == null) {
          stmt.X(28);
        } else {
          stmt.L0(28, entity.appVersion);
        }
        if (entity.deviceModel == null) {
          stmt.X(29);
        } else {
          stmt.G(29, entity.deviceModel);
        }
        if (entity.deviceManufacturer == null) {
          stmt.X(30);
        } else {
          stmt.G(30, entity.deviceManufacturer);
        }
        if (entity.weather == null) {
          stmt.X(31);
        } else {
          stmt.G(31, entity.weather);
        }
        if (entity.description == null) {
          stmt.X(32);
        } else {
          stmt.G(32, entity.description);
        }
        if (entity.timezone == null) {
          stmt.X(33);
        } else {
          stmt.G(33, entity.timezone);
        }
        if (entity.activityTypeEx == null) {
          stmt.X(34);
        } else {
          stmt.G(34, entity.activityTypeEx);
        }
        if (entity.surfaces == null) {
          stmt.X(35);
        } else {
          stmt.G(35, entity.surfaces);
        }
        if (entity.flags == null) {
          stmt.X(36);
        } else {
          stmt.L0(36, entity.flags);
        }
        if (entity.nearbyUsersIds == null) {
          stmt.X(37);
        } else {
          stmt.G(37, entity.nearbyUsersIds);
        }
        stmt.L0(38, entity.createdTimestamp);
        stmt.L0(39, entity.modifiedTimestamp);
        stmt.L0(40, entity.synchronizedTimestamp);
        if (entity.deletedTimestamp == null) {
          stmt.X(41);
        } else {
          stmt.L0(41, entity.deletedTimestamp);
        }
        if (entity.externalId == null) {
          stmt.X(42);
        } else {
          stmt.G(42, entity.externalId);
        }
        // The WHERE key takes position 43, one past the 42 SET columns. It repeats activityId from
        // position 1.
        stmt.L0(43, entity.activityId);
      }
    };
    this.__preparedStmtOfActivityStatusUpdate = new v_2(__db) {
      @Override
      public String b() {
        // Changes only activity_status. modifiedTimestamp is left untouched, so this change does
        // not alter the outcome of the timestamp-guarded updates below.
        final String _query = "UPDATE recorded_activities SET activity_status=? WHERE activityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExternalIdUpdate = new v_2(__db) {
      @Override
      public String b() {
        // Sets externalId alone, with no timestamp change.
        final String _query = "UPDATE recorded_activities SET externalId=? WHERE activityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfStorageIdUpdate = new v_2(__db) {
      @Override
      public String b() {
        final String _query = "UPDATE recorded_activities SET storageId=? WHERE activityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfNameAndTypeUpdate = new v_2(__db) {
      @Override
      public String b() {
        // Unlike the details update, this one leaves modifiedTimestamp as stored.
        final String _query = "UPDATE recorded_activities SET name=?, activity_type=?, activity_type_ex=? WHERE activityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDetailsUpdate = new v_2(__db) {
      @Override
      public String b() {
        // Also stamps modifiedTimestamp with the supplied value. A later synchronized-timestamp
        // update with an older bound will then skip this row.
        final String _query = "UPDATE recorded_activities SET name=?, description=?, activity_type=?, activity_type_ex=?, modifiedTimestamp=? WHERE activityId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSynchronizedTimestampUpdate = new v_2(__db) {
      @Override
      public String b() {
        // Marks the row synchronized only if it has not been modified after the given bound. For
        // example, a row with modifiedTimestamp 1000 is updated by a bound of 1000 or 1200, but a
        // row edited at 1005 is left alone by a bound of 1000. The comparison is `<=`, so equal
        // values match.
        final String _query = "UPDATE recorded_activities SET synchronizedTimestamp=?, externalId=? WHERE activityId = ? AND modifiedTimestamp <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfMapSnapshotVersionUpdate = new v_2(__db) {
      @Override
      public String b() {
        // Applies only when the stored modifiedTimestamp is strictly lower than the bound. A row
        // stored at 1000 is updated by a bound of 1001 but not by 1000. The statement writes
        // modifiedTimestamp itself, so repeating the same call with the same bound after a write
        // changes nothing further, provided the written timestamp is at least the bound.
        final String _query = "UPDATE recorded_activities SET modifiedTimestamp=?, mapSnapshotVersion=? WHERE activityId = ? AND modifiedTimestamp < ?";
        return _query;
      }
    };
    this.__preparedStmtOfPhotoIdsUpdate = new v_2(__db) {
      @Override
      public String b() {
        // Matched by externalId, not activityId. Every row sharing that externalId is updated.
        // Rows whose externalId is NULL never match, because `NULL = ?` is not true in SQL.
        final String _query = "UPDATE recorded_activities SET photoIds=?, modifiedTimestamp=? WHERE externalId=?";
        return _query;
      }
    };
    this.__preparedStmtOfSubscriptionsUpdate = new v_2(__db) {
      @Override
      public String b() {
        // Has no id filter. It rewrites subscriptions on every row whose synchronizedTimestamp is
        // exactly 0, and leaves all other rows untouched.
        final String _query = "UPDATE recorded_activities SET subscriptions=? WHERE synchronizedTimestamp = 0";
        return _query;
      }
    };
    this.__preparedStmtOfFlagsUpdate = new v_2(__db) {
      @Override
      public String b() {
        // Rows whose flags column is NULL are skipped, so this statement can change existing flags
        // but never set them on a row that has none.
        final String _query = "UPDATE recorded_activities SET flags=? WHERE activityId = ? AND flags IS NOT NULL";
        return _query;
      }
    };
    this.__preparedStmtOfNearbyUsersIdsUpdate = new v_2(__db) {
      @Override
      public String b() {
        // Replaces nearbyUsersIds for one activity, with no timestamp change.
        final String _query = "UPDATE recorded_activities SET nearbyUsersIds=? WHERE activityId = ?";
        return _query;
      }
    };
  }
}
