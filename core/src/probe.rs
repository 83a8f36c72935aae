//! Anonymous probe aggregation during a trip. The collector buffers every observed fix; only at
//! `finish` are the trip's start and end known, so fixes within `trip_end_suppression_m` of the
//! first or the last fix are dropped then, and what is left is reduced to per-step, time-of-day
//! aggregates, banded off-route events, an ETA outcome on arrival and an optional coarse
//! origin/destination record. Finishing drains the buffer.
//!
//! Pack JSON (`finish_json`), the `ProbeBatch` record with its field names:
//! `{"probe_format", "territory", "vehicle_class", "route_ref", "segments": [{"step_index",
//! "tod_bucket", "observations", "mean_speed_kmh", "p85_speed_kmh", "stopped_s", "limit_delta_kmh"}],
//! "events": [{"type": "off_route", "tod_bucket", "deviation_band_m"} | {"type": "eta_outcome",
//! "predicted_s", "actual_s", "route_len_km_bucket"}], "od": {"origin_cell", "dest_cell",
//! "depart_bucket"} | null}`. Time-of-day buckets are "HH:MM" (UTC) of the bucket's start; cells
//! are geohashes of `od_cell_precision` characters.

use std::collections::BTreeMap;
use std::sync::Mutex;

use serde_json::{json, Value};

use crate::routing::distance_m;
use crate::types::{GuidanceUpdate, OdRecord, ProbeBatch, ProbeConfig, ProbeEvent, SegmentAggregate, SpeedLimit};

/// Version of the batch layout above.
const PROBE_FORMAT: u32 = 1;
/// Below this speed a fix counts as stopped.
const STOPPED_MPS: f64 = 0.5;
/// Width of an off-route deviation band.
const DEVIATION_BAND_M: f64 = 50.0;
/// Width of a route length bucket.
const ROUTE_LEN_BUCKET_KM: f64 = 5.0;

struct Fix {
    update: GuidanceUpdate,
    lat: f64,
    lon: f64,
    speed_mps: Option<f64>,
    timestamp_ms: i64,
}

#[derive(Default)]
struct Trip {
    route_ref: Option<String>,
    territory: Option<String>,
    vehicle_class: Option<String>,
    fixes: Vec<Fix>,
}

pub struct ProbeCollector {
    config: ProbeConfig,
    trip: Mutex<Trip>,
}

impl ProbeCollector {
    pub fn new(config: ProbeConfig) -> Self {
        ProbeCollector { config, trip: Mutex::new(Trip::default()) }
    }

    pub fn finish(&self, arrived: bool, timestamp_ms: i64) -> ProbeBatch {
        let mut trip = self.trip.lock().unwrap();
        let fixes = std::mem::take(&mut trip.fixes);
        let mut batch = ProbeBatch {
            probe_format: PROBE_FORMAT,
            territory: trip.territory.clone(),
            vehicle_class: trip.vehicle_class.clone(),
            route_ref: trip.route_ref.clone(),
            segments: Vec::new(),
            events: Vec::new(),
            od: None,
        };
        let (Some(first), Some(last)) = (fixes.first(), fixes.last()) else { return batch };
        let limit = self.config.trip_end_suppression_m;
        let kept: Vec<usize> = (0..fixes.len())
            .filter(|&i| {
                let f = &fixes[i];
                distance_m(f.lat, f.lon, first.lat, first.lon) > limit && distance_m(f.lat, f.lon, last.lat, last.lon) > limit
            })
            .collect();
        // A trip that never leaves the suppressed ends reports nothing at all.
        if kept.is_empty() {
            return batch;
        }
        batch.segments = self.segments(&fixes, &kept);
        batch.events = self.off_route_events(&fixes, &kept);
        if arrived {
            let first_nav = fixes.iter().find_map(|f| match &f.update {
                GuidanceUpdate::Navigating { duration_remaining_s, distance_remaining_m, .. } => {
                    Some((*duration_remaining_s, *distance_remaining_m))
                }
                _ => None,
            });
            if let Some((predicted_s, route_len_m)) = first_nav {
                let end_ms = fixes
                    .iter()
                    .find(|f| matches!(f.update, GuidanceUpdate::Arrived))
                    .map_or(timestamp_ms, |f| f.timestamp_ms);
                let low = (route_len_m / 1000.0 / ROUTE_LEN_BUCKET_KM).floor() * ROUTE_LEN_BUCKET_KM;
                batch.events.push(ProbeEvent::EtaOutcome {
                    predicted_s,
                    actual_s: (end_ms - first.timestamp_ms) as f64 / 1000.0,
                    route_len_km_bucket: format!("{}-{}", low, low + ROUTE_LEN_BUCKET_KM),
                });
            }
        }
        if self.config.collect_od {
            let precision = self.config.od_cell_precision as usize;
            batch.od = Some(OdRecord {
                origin_cell: geohash(first.lat, first.lon, precision),
                dest_cell: geohash(last.lat, last.lon, precision),
                depart_bucket: self.tod_bucket(first.timestamp_ms),
            });
        }
        batch
    }

    pub fn finish_json(&self, arrived: bool, timestamp_ms: i64) -> Option<String> {
        let batch = self.finish(arrived, timestamp_ms);
        if batch.segments.is_empty() && batch.events.is_empty() && batch.od.is_none() {
            return None;
        }
        Some(batch_json(&batch).to_string())
    }

    pub fn observe(&self, update: GuidanceUpdate, fix_lat: f64, fix_lon: f64, speed_mps: Option<f64>, timestamp_ms: i64) {
        let mut trip = self.trip.lock().unwrap();
        // Without a reported speed, the speed since the previous fix stands in.
        let speed_mps = speed_mps.or_else(|| {
            let prev = trip.fixes.last()?;
            let dt_s = (timestamp_ms - prev.timestamp_ms) as f64 / 1000.0;
            (dt_s > 0.0).then(|| distance_m(prev.lat, prev.lon, fix_lat, fix_lon) / dt_s)
        });
        trip.fixes.push(Fix { update, lat: fix_lat, lon: fix_lon, speed_mps, timestamp_ms });
    }

    pub fn set_route_ref(&self, route_ref: String) {
        self.trip.lock().unwrap().route_ref = Some(route_ref);
    }

    pub fn set_territory(&self, territory: String) {
        self.trip.lock().unwrap().territory = Some(territory);
    }

    pub fn set_vehicle_class(&self, vehicle_class: String) {
        self.trip.lock().unwrap().vehicle_class = Some(vehicle_class);
    }

    /// "HH:MM" (UTC) of the start of the time-of-day bucket holding `timestamp_ms`.
    fn tod_bucket(&self, timestamp_ms: i64) -> String {
        let bucket = self.config.time_bucket_minutes.max(1) as i64;
        let minute_of_day = timestamp_ms.div_euclid(60_000).rem_euclid(24 * 60);
        let start = minute_of_day - minute_of_day % bucket;
        format!("{:02}:{:02}", start / 60, start % 60)
    }

    /// Per step and time-of-day bucket, from the kept `Navigating` fixes with a speed.
    fn segments(&self, fixes: &[Fix], kept: &[usize]) -> Vec<SegmentAggregate> {
        struct Group {
            speeds: Vec<f64>,
            stopped_s: f64,
            limit_kmh: Option<f64>,
        }
        let mut groups: BTreeMap<(u32, String), Group> = BTreeMap::new();
        for &i in kept {
            let fix = &fixes[i];
            let (GuidanceUpdate::Navigating { step_index, speed_limit, .. }, Some(speed)) = (&fix.update, fix.speed_mps) else {
                continue;
            };
            let group = groups
                .entry((*step_index, self.tod_bucket(fix.timestamp_ms)))
                .or_insert(Group { speeds: Vec::new(), stopped_s: 0.0, limit_kmh: None });
            group.speeds.push(speed * 3.6);
            if speed < STOPPED_MPS && i > 0 {
                group.stopped_s += (fix.timestamp_ms - fixes[i - 1].timestamp_ms) as f64 / 1000.0;
            }
            if let Some(SpeedLimit::Known { kmh }) = speed_limit {
                group.limit_kmh = Some(*kmh);
            }
        }
        groups
            .into_iter()
            .filter(|(_, g)| g.speeds.len() as u32 >= self.config.min_segment_observations)
            .map(|((step_index, tod_bucket), mut g)| {
                g.speeds.sort_by(f64::total_cmp);
                let n = g.speeds.len();
                let mean = g.speeds.iter().sum::<f64>() / n as f64;
                // Nearest rank.
                let p85 = g.speeds[((0.85 * n as f64).ceil() as usize).max(1) - 1];
                SegmentAggregate {
                    step_index,
                    tod_bucket,
                    observations: n as u32,
                    mean_speed_kmh: mean,
                    p85_speed_kmh: p85,
                    stopped_s: g.stopped_s,
                    limit_delta_kmh: g.limit_kmh.map(|limit| mean - limit),
                }
            })
            .collect()
    }

    /// One event per run of kept `OffRoute` fixes: its start's time bucket and its largest
    /// deviation, floored to a band.
    fn off_route_events(&self, fixes: &[Fix], kept: &[usize]) -> Vec<ProbeEvent> {
        let mut events = Vec::new();
        let mut run: Option<(i64, f64)> = None;
        for &i in kept {
            match (&fixes[i].update, run.as_mut()) {
                (GuidanceUpdate::OffRoute { deviation_m }, Some((_, max))) => *max = max.max(*deviation_m),
                (GuidanceUpdate::OffRoute { deviation_m }, None) => run = Some((fixes[i].timestamp_ms, *deviation_m)),
                (_, _) => events.extend(run.take().map(|r| self.off_route_event(r))),
            }
        }
        events.extend(run.map(|r| self.off_route_event(r)));
        events
    }

    fn off_route_event(&self, (start_ms, deviation_m): (i64, f64)) -> ProbeEvent {
        ProbeEvent::OffRoute {
            tod_bucket: self.tod_bucket(start_ms),
            deviation_band_m: ((deviation_m / DEVIATION_BAND_M).floor() * DEVIATION_BAND_M) as u32,
        }
    }
}

fn batch_json(batch: &ProbeBatch) -> Value {
    let segments: Vec<Value> = batch
        .segments
        .iter()
        .map(|s| {
            json!({
                "step_index": s.step_index, "tod_bucket": s.tod_bucket, "observations": s.observations,
                "mean_speed_kmh": s.mean_speed_kmh, "p85_speed_kmh": s.p85_speed_kmh, "stopped_s": s.stopped_s,
                "limit_delta_kmh": s.limit_delta_kmh,
            })
        })
        .collect();
    let events: Vec<Value> = batch
        .events
        .iter()
        .map(|e| match e {
            ProbeEvent::OffRoute { tod_bucket, deviation_band_m } => {
                json!({"type": "off_route", "tod_bucket": tod_bucket, "deviation_band_m": deviation_band_m})
            }
            ProbeEvent::EtaOutcome { predicted_s, actual_s, route_len_km_bucket } => json!({
                "type": "eta_outcome", "predicted_s": predicted_s, "actual_s": actual_s,
                "route_len_km_bucket": route_len_km_bucket,
            }),
        })
        .collect();
    let od = batch.od.as_ref().map(|od| {
        json!({"origin_cell": od.origin_cell, "dest_cell": od.dest_cell, "depart_bucket": od.depart_bucket})
    });
    json!({
        "probe_format": batch.probe_format, "territory": batch.territory, "vehicle_class": batch.vehicle_class,
        "route_ref": batch.route_ref, "segments": segments, "events": events, "od": od,
    })
}

/// Geohash of `precision` characters.
fn geohash(lat: f64, lon: f64, precision: usize) -> String {
    const BASE32: &[u8] = b"0123456789bcdefghjkmnpqrstuvwxyz";
    let (mut lat_range, mut lon_range) = ((-90.0, 90.0), (-180.0, 180.0));
    let mut out = String::with_capacity(precision);
    let mut even = true;
    while out.len() < precision {
        let mut index = 0;
        for _ in 0..5 {
            let (range, value): (&mut (f64, f64), f64) = if even { (&mut lon_range, lon) } else { (&mut lat_range, lat) };
            let mid = (range.0 + range.1) / 2.0;
            index <<= 1;
            if value >= mid {
                index |= 1;
                range.0 = mid;
            } else {
                range.1 = mid;
            }
            even = !even;
        }
        out.push(BASE32[index] as char);
    }
    out
}
