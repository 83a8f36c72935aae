//! Anonymous probe aggregation during a trip. Not written yet: its Kotlin calls declare no error
//! type, so the constructor panics (Kotlin sees an `InternalException`) until its issue writes it.
#![allow(unused_variables)]

use crate::types::{GuidanceUpdate, ProbeBatch, ProbeConfig};

pub struct ProbeCollector {}

impl ProbeCollector {
    pub fn new(config: ProbeConfig) -> Self {
        panic!("ProbeCollector is not written yet")
    }

    pub fn finish(&self, arrived: bool, timestamp_ms: i64) -> ProbeBatch {
        unreachable!()
    }

    pub fn finish_json(&self, arrived: bool, timestamp_ms: i64) -> Option<String> {
        unreachable!()
    }

    pub fn observe(&self, update: GuidanceUpdate, fix_lat: f64, fix_lon: f64, speed_mps: Option<f64>, timestamp_ms: i64) {
        unreachable!()
    }

    pub fn set_route_ref(&self, route_ref: String) {
        unreachable!()
    }

    pub fn set_territory(&self, territory: String) {
        unreachable!()
    }

    pub fn set_vehicle_class(&self, vehicle_class: String) {
        unreachable!()
    }
}
