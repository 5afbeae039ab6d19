#!/usr/bin/env bash
# Unpacks each AAR that the pom copied into target/aar (and target/aar-test), puts its classes into
# target/classes (target/test-classes), then builds R (the app's package and every AAR's) and
# target/resources.ap_ from the app's res/ and the AARs' res/. Run by the pom from the project root.
set -euo pipefail
res=(-S src/main/res)
packages=()
for kind in aar:classes aar-test:test-classes; do
    mkdir -p "target/${kind#*:}"
    for file in target/"${kind%:*}"/*.aar; do
        dir="${file%.aar}"
        rm -rf "$dir" && unzip -q -o "$file" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "target/${kind#*:}"
        if [ "${kind%:*}" = aar ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
