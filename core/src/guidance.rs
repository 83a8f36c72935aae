//! Turn-by-turn guidance along a route. Not written yet: the constructor fails with a
//! `NavCoreError`, so no session exists until its issue writes it.
#![allow(unused_variables)]

use crate::types::{GuidanceConfig, GuidanceUpdate, NavCoreError, Result};

pub struct GuidanceSession {}

impl GuidanceSession {
    pub fn new(route_response_json: String, config: GuidanceConfig) -> Result<Self> {
        Err(NavCoreError::Guidance("GuidanceSession is not written yet".into()))
    }

    pub fn advance_to_next_step(&self) -> Result<GuidanceUpdate> {
        unreachable!()
    }

    pub fn total_steps(&self) -> u32 {
        unreachable!()
    }

    pub fn update_location(
        &self, lat: f64, lon: f64, timestamp_ms: i64, speed_mps: Option<f64>, course_deg: Option<f64>, horizontal_accuracy_m: Option<f64>,
    ) -> Result<GuidanceUpdate> {
        unreachable!()
    }
}
