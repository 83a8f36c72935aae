//! Turn-by-turn guidance along a route. The session parses the route response once, then follows
//! the fixes fed to it: each fix is snapped to the nearest point of the route geometry at or after
//! the current step's start, the current step advances when the snapped point comes within
//! `step_advance_distance_m` of the step's end, and the answer is one of
//! - `OffRoute` when the fix lies farther than `route_deviation_threshold_m` from the route and its
//!   accuracy is known to be within `minimum_horizontal_accuracy_m` (a fix with no accuracy counts
//!   as accurate; an inaccurate one is snapped and followed, never judged off route);
//! - `Arrived` on the last step within `waypoint_advance_range_m` (along the route) of its end;
//! - `Navigating` otherwise, built from the current step's maneuver.
//! Distances are metres along the route geometry; durations scale each maneuver's time by the part
//! of it still ahead.

use std::sync::Mutex;

use crate::routing::{distance_m, EARTH_RADIUS_M};

use crate::types::{
    BannerLine, GuidanceConfig, GuidanceUpdate, InstructionSeverity, NavCoreError, Result, RouteManeuver, SnappedFix,
    SpeedLimit, SpokenPrompt, VisualBanner,
};

/// Within these distances of the next maneuver the instruction becomes a warning, then critical.
const WARNING_WITHIN_M: f64 = 200.0;
const CRITICAL_WITHIN_M: f64 = 50.0;

pub struct GuidanceSession {
    config: GuidanceConfig,
    points: Vec<(f64, f64)>,
    /// Distance along the route at each geometry point.
    along: Vec<f64>,
    maneuvers: Vec<RouteManeuver>,
    state: Mutex<State>,
}

#[derive(Default)]
struct State {
    step: usize,
    along_m: f64,
    deviation_m: Option<f64>,
    snapped: Option<SnappedFix>,
}

impl GuidanceSession {
    pub fn new(route_response_json: String, config: GuidanceConfig) -> Result<Self> {
        let route = crate::routing::parse_route_result(route_response_json)?;
        if route.geometry.len() < 2 || route.maneuvers.is_empty() {
            return Err(NavCoreError::Guidance("route has no geometry or no maneuvers to follow".into()));
        }
        let points: Vec<(f64, f64)> = route.geometry.iter().map(|p| (p.lat, p.lon)).collect();
        let mut along = vec![0.0];
        for pair in points.windows(2) {
            along.push(along.last().unwrap() + distance_m(pair[0].0, pair[0].1, pair[1].0, pair[1].1));
        }
        Ok(Self { config, points, along, maneuvers: route.maneuvers, state: Mutex::new(State::default()) })
    }

    pub fn advance_to_next_step(&self) -> Result<GuidanceUpdate> {
        let mut state = self.state.lock().unwrap();
        if state.step + 1 >= self.maneuvers.len() {
            return Ok(GuidanceUpdate::Arrived);
        }
        state.step += 1;
        Ok(self.navigating(&state))
    }

    pub fn total_steps(&self) -> u32 {
        self.maneuvers.len() as u32
    }

    pub fn update_location(
        &self, lat: f64, lon: f64, timestamp_ms: i64, speed_mps: Option<f64>, course_deg: Option<f64>, horizontal_accuracy_m: Option<f64>,
    ) -> Result<GuidanceUpdate> {
        let _ = (timestamp_ms, speed_mps);
        let mut state = self.state.lock().unwrap();
        let (along_m, deviation_m, snapped, segment) = self.snap((lat, lon), self.shape_index(state.step, false));
        let accurate = horizontal_accuracy_m.is_none_or(|a| a <= f64::from(self.config.minimum_horizontal_accuracy_m));
        if accurate && deviation_m > self.config.route_deviation_threshold_m {
            return Ok(GuidanceUpdate::OffRoute { deviation_m });
        }
        let last = self.maneuvers.len() - 1;
        while state.step < last && self.step_end_m(state.step) - along_m <= f64::from(self.config.step_advance_distance_m) {
            state.step += 1;
        }
        if state.step == last && self.along[self.along.len() - 1] - along_m <= self.config.waypoint_advance_range_m {
            return Ok(GuidanceUpdate::Arrived);
        }
        let course_deg = if self.config.snap_course_to_route {
            Some(bearing_deg(self.points[segment], self.points[segment + 1]))
        } else {
            course_deg
        };
        state.along_m = along_m;
        state.deviation_m = Some(deviation_m);
        state.snapped = Some(SnappedFix { lat: snapped.0, lon: snapped.1, course_deg });
        Ok(self.navigating(&state))
    }

    /// The geometry index where `step` begins (or ends), kept inside the geometry.
    fn shape_index(&self, step: usize, end: bool) -> usize {
        let m = &self.maneuvers[step];
        (if end { m.end_shape_index } else { m.begin_shape_index } as usize).min(self.points.len() - 1)
    }

    fn step_end_m(&self, step: usize) -> f64 {
        self.along[self.shape_index(step, true)]
    }

    /// The nearest point on the geometry from segment `from` on: its distance along the route, the
    /// fix's distance from it, the point itself and its segment.
    fn snap(&self, fix: (f64, f64), from: usize) -> (f64, f64, (f64, f64), usize) {
        let scale = fix.0.to_radians().cos();
        // Local plane in metres around the fix.
        let plane = |p: (f64, f64)| {
            ((p.1 - fix.1).to_radians() * scale * EARTH_RADIUS_M, (p.0 - fix.0).to_radians() * EARTH_RADIUS_M)
        };
        let mut best = (f64::INFINITY, 0, 0.0);
        for i in from.min(self.points.len() - 2)..self.points.len() - 1 {
            let (a, b) = (plane(self.points[i]), plane(self.points[i + 1]));
            let (dx, dy) = (b.0 - a.0, b.1 - a.1);
            let len2 = dx * dx + dy * dy;
            let t = if len2 > 0.0 { (-(a.0 * dx + a.1 * dy) / len2).clamp(0.0, 1.0) } else { 0.0 };
            let d = (a.0 + t * dx).hypot(a.1 + t * dy);
            if d < best.0 {
                best = (d, i, t);
            }
        }
        let (deviation, i, t) = best;
        let (a, b) = (self.points[i], self.points[i + 1]);
        let point = (a.0 + t * (b.0 - a.0), a.1 + t * (b.1 - a.1));
        (self.along[i] + t * (self.along[i + 1] - self.along[i]), deviation, point, i)
    }

    fn navigating(&self, state: &State) -> GuidanceUpdate {
        let step = state.step;
        let maneuver = &self.maneuvers[step];
        let to_maneuver = (self.step_end_m(step) - state.along_m).max(0.0);
        let step_length = self.step_end_m(step) - self.along[self.shape_index(step, false)];
        let step_share = if step_length > 0.0 { (to_maneuver / step_length).min(1.0) } else { 1.0 };
        let later_s: f64 = self.maneuvers[step + 1..].iter().map(|m| m.duration_s).sum();
        let (kind, modifier) = maneuver_kind(maneuver.maneuver_type);
        let line = BannerLine {
            text: maneuver.instruction.clone(),
            maneuver_type: Some(kind.into()),
            maneuver_modifier: modifier.map(Into::into),
            roundabout_exit_degrees: None,
            exit_numbers: vec![],
            lanes: vec![],
        };
        let severity = if to_maneuver <= CRITICAL_WITHIN_M {
            InstructionSeverity::Critical
        } else if to_maneuver <= WARNING_WITHIN_M {
            InstructionSeverity::Warning
        } else {
            InstructionSeverity::Info
        };
        GuidanceUpdate::Navigating {
            step_index: step as u32,
            distance_to_next_maneuver_m: to_maneuver,
            distance_remaining_m: (self.along[self.along.len() - 1] - state.along_m).max(0.0),
            duration_remaining_s: maneuver.duration_s * step_share + later_s,
            current_instruction: maneuver.instruction.clone(),
            deviation_m: state.deviation_m,
            visual: Some(VisualBanner { primary: line, secondary: None, sub: None, trigger_distance_m: maneuver.distance_m }),
            spoken: Some(SpokenPrompt {
                text: maneuver.verbal_pre_transition_instruction.clone().unwrap_or_else(|| maneuver.instruction.clone()),
                ssml: None,
                trigger_distance_m: maneuver.distance_m,
                utterance_id: format!("step-{step}"),
            }),
            snapped: state.snapped.clone(),
            severity,
            speed_limit: Some(SpeedLimit::Unknown),
        }
    }
}

/// A Valhalla maneuver type as a banner's maneuver type and modifier.
fn maneuver_kind(valhalla_type: u32) -> (&'static str, Option<&'static str>) {
    match valhalla_type {
        1 => ("depart", None),
        2 => ("depart", Some("right")),
        3 => ("depart", Some("left")),
        4 => ("arrive", None),
        5 => ("arrive", Some("right")),
        6 => ("arrive", Some("left")),
        9 => ("turn", Some("slight right")),
        10 => ("turn", Some("right")),
        11 => ("turn", Some("sharp right")),
        12 | 13 => ("turn", Some("uturn")),
        14 => ("turn", Some("sharp left")),
        15 => ("turn", Some("left")),
        16 => ("turn", Some("slight left")),
        17..=19 => ("on ramp", [Some("straight"), Some("right"), Some("left")][valhalla_type as usize - 17]),
        20 => ("off ramp", Some("right")),
        21 => ("off ramp", Some("left")),
        22..=24 => ("fork", [Some("straight"), Some("right"), Some("left")][valhalla_type as usize - 22]),
        25 => ("merge", None),
        26 => ("roundabout", None),
        27 => ("exit roundabout", None),
        37 => ("merge", Some("right")),
        38 => ("merge", Some("left")),
        _ => ("continue", None),
    }
}


/// Initial bearing from `a` to `b`, degrees clockwise from north in [0, 360).
fn bearing_deg(a: (f64, f64), b: (f64, f64)) -> f64 {
    let (lat1, lat2, d_lon) = (a.0.to_radians(), b.0.to_radians(), (b.1 - a.1).to_radians());
    let y = d_lon.sin() * lat2.cos();
    let x = lat1.cos() * lat2.sin() - lat1.sin() * lat2.cos() * d_lon.cos();
    y.atan2(x).to_degrees().rem_euclid(360.0)
}
