#!/usr/bin/env python3
"""Writes README.md's list of first-commit files left out of the build (pom.xml <excludes>), grouped by reason."""
import os, re
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
ex = [e.replace('*', '$$') for e in re.findall(r'<exclude>([^<]*)</exclude>', open('pom.xml').read())]
old_markers = ('com.dravodor.android.activity.BaseActivity', 'com.dravodor.android.fragments', 'com.vellator.lovehealth.netwrok',
               'android.support.', 'com.vellator.lovehealth.controller.cache', 'com.handmark.pulltorefresh', 'com.umeng.comm',
               'com.vellator.lovehealth.HealthApplication', 'com.vellator.lovehealth.LoveHealthConstant')
groups = {}
# per-file reasons (the older files): "fully.qualified.Name: reason" a line
reasons = dict(l.split(': ', 1) for l in open('.ci/left-out-reasons.txt', encoding='utf-8').read().splitlines()
               if l.strip() and not l.startswith('#')) if os.path.exists('.ci/left-out-reasons.txt') else {}
for e in sorted(ex):
    path = 'src/main/java/' + e
    if not os.path.exists(path):
        continue
    src = open(path, encoding='utf-8', errors='replace').read()
    name = e[:-5].replace('/', '.')
    if name in reasons:
        why = reasons[name]
    elif any(('import ' + m) in src for m in old_markers):
        why = 'older generation (built on the older framework)'
    else:
        why = 'current code that still needs missing classes'
    groups.setdefault(why, []).append(e)
out = ['<!-- LEFT-OUT -->', f'{sum(len(v) for v in groups.values())} first-commit files are left out of the build for now:', '']
for why in sorted(groups):
    out.append(f'- {why}: ' + ', '.join('`' + f[:-5].replace('/', '.') + '`' for f in groups[why]))
out.append('<!-- /LEFT-OUT -->')
readme = open('README.md').read()
text = '\n'.join(out)
readme = re.sub(r'<!-- LEFT-OUT -->.*<!-- /LEFT-OUT -->', lambda m: text, readme, flags=re.S) if '<!-- LEFT-OUT -->' in readme \
    else readme.rstrip('\n') + '\n\n## First-commit files left out of the build\n' + text + '\n'
open('README.md', 'w').write(readme)
print({k: len(v) for k, v in groups.items()})
