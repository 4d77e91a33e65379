#!/usr/bin/env bash
# Compiles Android resources with Debian's aapt2 (package "aapt") for the Maven build.
# Usage: aapt.sh <basedir> <build-dir> <platform-apk-or-jar>
#   <build-dir>/aar/<group.artifact-version>/ holds the unpacked AARs (res/, AndroidManifest.xml, ...).
# Produces <build-dir>/generated-sources/r/**/R.java (the app's package plus one R per AAR
# package, all with the same ids) and <build-dir>/resources.ap_ (resources.arsc + binary
# manifest + compiled res), which Robolectric reads via test_config.properties (android_resource_apk).
# EXTRA_R_PACKAGES (space-separated) names more packages that need an R class; R_PACKAGE, when set,
# is the package of the app's own R where it differs from the manifest's (the application id).
set -euo pipefail
base=$1; target=$2; platform=$3
gen="$target/generated-sources/r"
flat="$target/aapt2-compiled"
rm -rf "$gen" "$flat"; mkdir -p "$gen" "$flat"
command -v aapt2 >/dev/null || { echo "aapt2 not found: apt-get install aapt" >&2; exit 1; }

link=(link -o "$target/resources.ap_" -I "$platform" --manifest "$base/src/main/AndroidManifest.xml"
      --java "$gen" --auto-add-overlay --no-version-vectors)
[ -n "${R_PACKAGE:-}" ] && link+=(--custom-package "$R_PACKAGE")
[ -d "$base/src/main/assets" ] && link+=(-A "$base/src/main/assets")
pkgs=()
shopt -s nullglob
# libraries first (as overlays), the app's own res last so that it wins any conflict
for d in "$target"/aar/*/; do
  d=${d%/}; name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$flat/$name.zip"
    link+=(-R "$flat/$name.zip")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
if [ -d "$base/src/main/res" ]; then
  aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
  link+=(-R "$flat/app.zip")
fi
for p in ${EXTRA_R_PACKAGES:-}; do pkgs+=("$p"); done
if [ ${#pkgs[@]} -gt 0 ]; then
  link+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi
echo "aapt2 ${link[*]}" > "$target/aapt2-link-command.txt"
aapt2 "${link[@]}"
