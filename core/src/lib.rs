//! sn_nav_core: the project's native navigation core, loaded by the Kotlin bindings in
//! `uniffi/mapmap/` through JNA. `ffi` holds every exported symbol; each area of behaviour lives in
//! its own module and is reached only through `ffi`.

#[macro_use]
mod wire;
mod types;
mod ffi;
mod callbacks;
mod adr;
mod routing;
mod guidance;
mod probe;
mod territory;
mod search;
